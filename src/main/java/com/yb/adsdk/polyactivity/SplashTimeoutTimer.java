/*
 * Countdown for SplashActivity whose ticks do nothing, so the interval has no effect; when it
 * expires it logs, calls cancelSplashTimer and then goToMainActivity.
 */
package com.yb.adsdk.polyactivity;

import android.os.CountDownTimer;

import com.yb.adsdk.polyutils.LogUtil;

class SplashTimeoutTimer extends CountDownTimer {
    final SplashActivity splashActivity;
    SplashTimeoutTimer(SplashActivity splashActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splashActivity = splashActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        LogUtil.d("开屏超时");
        splashActivity.cancelSplashTimer();
        splashActivity.goToMainActivity();
    }
}
