/*
 * Robolectric tests of ExcuteInitActivity's start-up paths. A fake InitListener records each
 * callback name in order, so tests can compare the sequence of analytics, config and end. Helpers
 * read the next started activity, advance the main looper by whole seconds, and fire the remote
 * config listener by hand. The cases cover first and later launches with and without a splash ad,
 * a missing listener, and the periodic offline overlay on the game activity.
 */
package com.yb.adsdk.polyactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.R;
import com.yb.adsdk.listener.RemoteConfigChangeListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.test.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ybad.FlowController;
import ybad.PolyManager;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * MAIN and the static helpers below are also used by SplashActivityTest.
     */
    static final String MAIN = UnityPlayerActivity.class.getName();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        // Clearing NetErrorDialog's static view fields keeps an overlay left by an earlier test
        // from being reused.
        TestSupport.set(NetErrorDialog.class, "dialogContainer", null);
        TestSupport.set(NetErrorDialog.class, "dialogView", null);
        InitManager.initListener = new InitManager.InitListener() {
            public void OnLoadedRemoteConfig() {
                calls.add("config");
            }

            public void OnInitEnd() {
                calls.add("end");
            }

            public void OnInitAnalytics() {
                calls.add("analytics");
            }
        };
    }

    static ExcuteInitActivity launch() {
        return Robolectric.buildActivity(ExcuteInitActivity.class).setup().get();
    }

    static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing else was started, which lets tests assert that navigation
        // stopped.
        return i == null ? null : i.getComponent().getClassName();
    }

    static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /**
     * Reads RemoteConfig's private listener field and calls onActiveComplete as if a config fetch
     * had just finished.
     */
    static void configArrives() {
        ((RemoteConfigChangeListener) TestSupport.get(RemoteConfig.class, "listener")).onActiveComplete();
    }

    @Test
    public void firstLaunchWaitsForConfigThenMovesToSplash() {
        InitManager.HAS_SPLASH_AD = true;
        ExcuteInitActivity a = launch();
        assertEquals(SplashActivity.class.getName(), next());
        assertEquals(List.of("analytics"), calls);
        // On a first launch with a splash, config and end are recorded only after five seconds of
        // idling; a config arriving afterwards adds no further callbacks.
        idle(5);
        assertEquals(List.of("analytics", "config", "end"), calls);
        assertTrue(InitManager.isInitWaterfall);
        assertTrue(a.isFinishing());
        configArrives();
        assertEquals(3, calls.size());
    }

    @Test
    public void firstLaunchWithoutSplashEndsWhenConfigArrives() {
        ExcuteInitActivity a = launch();
        // Without a splash the main activity opens at once, and the waterfall is initialised as
        // soon as the config arrives.
        assertEquals(MAIN, next());
        assertTrue(a.isFinishing());
        configArrives();
        assertTrue(InitManager.isInitWaterfall);
        idle(5);
        assertEquals(List.of("analytics", "config", "end"), calls);
    }

    @Test
    public void laterLaunchEndsAndOpensMainThenFlowStops() {
        // After regesiter the launch counts as a later one, so only end is reported and a later
        // FlowController.proceed starts nothing.
        SDKBridge.initPolySDK(RuntimeEnvironment.getApplication(), "k", "c");
        SDKBridge.regesiter();
        ExcuteInitActivity a = launch();
        assertEquals(List.of("end"), calls);
        assertEquals(MAIN, next());
        assertTrue(a.isFinishing());
        FlowController.proceed();
        assertNull(next());
    }

    @Test
    public void laterLaunchWithSplashEndsWhenSplashResultReturns() {
        SDKBridge.initPolySDK(RuntimeEnvironment.getApplication(), "k", "c");
        SDKBridge.regesiter();
        InitManager.HAS_SPLASH_AD = true;
        ExcuteInitActivity a = launch();
        ShadowActivity.IntentForResult splashIntent = shadowOf(a).getNextStartedActivityForResult();
        // The splash is started for result with request code 100; end is reported only when that
        // result is delivered, not when the splash times out.
        assertEquals(100, splashIntent.requestCode);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent.intent).setup().get();
        idle(6);
        assertTrue(splash.isFinishing());
        assertEquals(MAIN, next());
        assertTrue(calls.isEmpty());
        shadowOf(a).receiveResult(splashIntent.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("end"), calls);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noListenerToastsAndFinishes() {
        InitManager.initListener = null;
        ExcuteInitActivity a = launch();
        // Without an InitListener the activity shows a failure toast, finishes and starts nothing.
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertNull(next());
    }

    @Test
    public void offlineGameShowsNetErrorOverlayEvery20s() {
        RemoteConfig.CRAZY_NETWORK_CHECKER = true;
        launch();
        next();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKBridge.setUnitPlayerActivity(game);
        // The network check runs every 20 seconds. With a network, no overlay appears; with no
        // active network, the overlay shows and ads are disabled. Cancel hides it and re-enables
        // ads until the next check, and confirm opens the system settings.
        idle(20);
        assertNull(game.findViewById(R.id.hf_activity_net_dialog));
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        idle(20);
        View overlay = game.findViewById(R.id.hf_activity_net_dialog);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(PolyManager.getInstance().isAdsEnabled());
        game.findViewById(R.id.button_cancel).performClick();
        assertNotEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(PolyManager.getInstance().isAdsEnabled());
        idle(20);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(PolyManager.getInstance().isAdsEnabled());
        game.findViewById(R.id.button_confirm).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }
}
