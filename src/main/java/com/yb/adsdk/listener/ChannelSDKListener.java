/*
 * Callbacks an ad agent sends out: AdAgent.setAdStatusChange calls the load success, load failure
 * and close methods.
 */
package com.yb.adsdk.listener;

public interface ChannelSDKListener {
    void onChannelRequestVideoSuccess();

    void onChannelRequestVideoFailure(String appKey, String msg);

    void onChannelShowSplashFinished();

    void onChannelRewarded(boolean isManual);

    void onAdClose();
}
