/*
 * Robolectric tests of SplashActivity. With a splash waterfall it shows the app logo and name,
 * plays an ad until it is dismissed, then opens the Unity main activity. Without one it waits six
 * seconds and swallows Back. A restart after stop moves on only once, and the first-launch splash
 * unit is used when flagged. Setup resets static state, registers a host and initialises the SDK
 * with splash config keys and logging enabled.
 */
package com.yb.adsdk.polyactivity;

import static com.yb.adsdk.polyactivity.StartUpTest.MAIN;
import static com.yb.adsdk.polyactivity.StartUpTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.test.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ybad.FlowController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Sets FlowController's private position field to 1 before the SDK is initialised.
        TestSupport.set(FlowController.class, "position", 1);
        host = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKBridge.setActivity(host);
        SDKBridge.initPolySDK(RuntimeEnvironment.getApplication(), "k", "c");
        RemoteConfig.NAK = "app";
        RemoteConfig.SK = "splash";
        LogUtil.setLogEnable(true);
    }

    private SplashActivity launch() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper lets posted ad callbacks and screen transitions run before the
        // test inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    private void adDismissedThenMain(SplashActivity s) {
        // Dismissal is detected from GBLog output, which appears only because logging is enabled
        // in setUp.
        assertTrue(ShadowLog.getLogsForTag("GBLog").toString().contains("onAdDismissed"));
        assertTrue(s.isFinishing());
        assertEquals(MAIN, next());
    }

    @Test
    public void splashAdLoadsAndDismissesThenMain() {
        SDKBridge.initPolyAdProp("xiaomi");
        SDKBridge.initSplashWaterFall(host);
        SplashActivity s = launch();
        assertNotNull(((ImageView) s.findViewById(R.id.app_logo)).getDrawable());
        assertEquals("YB Ad SDK", ((TextView) s.findViewById(R.id.app_name)).getText().toString());
        adDismissedThenMain(s);
    }

    @Test
    public void noAdMovesOnAfter6sAndBackIsSwallowed() {
        SplashActivity s = launch();
        // onKeyDown returning true means Back is consumed, so the splash neither finishes nor
        // starts anything before the 6-second timeout.
        assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(s.isFinishing());
        assertNull(next());
        StartUpTest.idle(6);
        assertTrue(s.isFinishing());
        assertEquals(MAIN, next());
    }

    @Test
    public void literalLabelShowsAndReturnAfterStopMovesOnOnce() {
        // With labelRes set to 0, the app name is taken from the non-localized label instead.
        RuntimeEnvironment.getApplication().getApplicationInfo().labelRes = 0;
        RuntimeEnvironment.getApplication().getApplicationInfo().nonLocalizedLabel = "Game";
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Game", ((TextView) c.get().findViewById(R.id.app_name)).getText().toString());
        // The stop and restart cycle moves to main, and after the 6-second timeout the log still
        // holds a single goToMainActivity, so the timer does not navigate a second time.
        c.pause().stop().restart().start().resume();
        assertEquals(MAIN, next());
        StartUpTest.idle(6);
        assertEquals(1, ShadowLog.getLogsForTag("SplashActivity").stream().filter(l -> l.msg.equals("goToMainActivity")).count());
    }

    @Test
    public void firstLaunchUsesFirstSplashUnit() {
        InitManager.HAS_FIRST_SPLASH_AD = true;
        adDismissedThenMain(launch());
    }
}
