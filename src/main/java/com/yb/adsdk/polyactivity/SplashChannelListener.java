/*
 * Channel ad callback for SplashActivity: a video request that succeeds or fails calls
 * cancelSplashTimer, and the channel's splash finishing logs and calls goToMainActivity. Reward
 * and ad-close callbacks do nothing here.
 */
package com.yb.adsdk.polyactivity;

import android.util.Log;

import com.yb.adsdk.listener.ChannelSDKListener;

class SplashChannelListener implements ChannelSDKListener {
    final SplashActivity splashActivity;

    SplashChannelListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onChannelRequestVideoSuccess() {
        splashActivity.cancelSplashTimer();
    }

    @Override
    public void onChannelRequestVideoFailure(String appKey, String msg) {
        splashActivity.cancelSplashTimer();
    }

    @Override
    public void onChannelShowSplashFinished() {
        Log.d("SplashActivity", "onChannelShowSplashFinished");
        splashActivity.goToMainActivity();
    }

    @Override
    public void onChannelRewarded(boolean isManual) {

    }

    @Override
    public void onAdClose() {

    }
}
