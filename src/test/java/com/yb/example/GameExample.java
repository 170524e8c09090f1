/*
 * Runs the game's whole start-up and reward-video flow as one Robolectric test. It resets shared
 * static state, builds the launch activity with splash ads off, lets five seconds of main-looper
 * time pass, and reads which activity the launch screen started. It then builds the Unity player
 * activity and calls SDKBridge in the order a game script does: register the player, init, set the
 * Xiaomi keys, init network props, build the waterfall, attach a listener, load, show. The asserts
 * expect the launch to hand over to InitManager.MAIN_ACTIVITY and the reward callback to report
 * true.
 */
package com.yb.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.test.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The game's part: start-up settings, the launch, then SDKBridge calls as a game script makes them. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Stays "none" unless onChannelRewarded runs, so a show that never rewards fails the last
     * assertion.
     */
    private String reward = "none";

    @Test
    public void run() {
        // Must come first, because statics set by earlier tests in the same process would
        // otherwise carry over.
        TestSupport.reset();
        // Set before the launch activity is built so the value is in place when the start-up flow
        // runs.
        InitManager.HAS_SPLASH_AD = false;
        // These callbacks only print, so their order shows in the output; nothing asserts on them.
        InitManager.initListener = new InitManager.InitListener() {
            @Override
            public void OnLoadedRemoteConfig() {
                System.out.println("game: OnLoadedRemoteConfig");
            }

            @Override
            public void OnInitEnd() {
                System.out.println("game: OnInitEnd");
            }

            @Override
            public void OnInitAnalytics() {
                System.out.println("game: OnInitAnalytics");
            }
        };
        ExcuteInitActivity init = Robolectric.buildActivity(ExcuteInitActivity.class).setup().get();
        // Runs main-looper tasks posted up to five seconds ahead, so delayed start-up steps finish
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Throws NullPointerException if the launch activity started nothing within that time.
        String next = shadowOf(init).getNextStartedActivity().getComponent().getClassName();
        System.out.println("flow: next screen " + next);

        UnityPlayerActivity player = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKBridge.setUnitPlayerActivity(player);
        SDKBridge.initPolySDK(player, "game-app-key", "default");
        // Set after initPolySDK and before initPolyAdProp, which reads these keys.
        RemoteConfig.NAK = "mi-app-id";
        RemoteConfig.RVK = "mi-reward-key";
        SDKBridge.initPolyAdProp("xiaomi");
        SDKBridge.initWaterFall(player);
        SDKBridge.setRewardAdListener(new ChannelSDKListener() {
            @Override
            public void onChannelRequestVideoSuccess() {
                System.out.println("ad: reward video loaded");
            }

            @Override
            public void onChannelRequestVideoFailure(String appKey, String msg) {
                System.out.println("ad: reward video failed " + msg);
            }

            @Override
            public void onChannelShowSplashFinished() {
            }

            @Override
            public void onChannelRewarded(boolean isManual) {
                reward = "rewarded=" + isManual;
            }

            @Override
            public void onAdClose() {
                System.out.println("ad: reward video closed");
            }
        });
        // The load completes through main-looper work, so idle() is what lets the loaded callback
        // fire before readiness is printed.
        SDKBridge.loadRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ad: ready " + SDKBridge.isRewardVideoReady());
        SDKBridge.showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ad: reward " + reward);
        assertEquals(InitManager.MAIN_ACTIVITY, next);
        assertEquals("rewarded=true", reward);
    }
}
