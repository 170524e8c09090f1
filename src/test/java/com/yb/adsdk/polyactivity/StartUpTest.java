package com.yb.adsdk.polyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.yb.adsdk.polysdk.InitManager;
import com.yb.test.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        InitManager.initListener = new InitManager.InitListener() {
            @Override
            public void OnLoadedRemoteConfig() {
                calls.add("config");
            }

            @Override
            public void OnInitEnd() {
                calls.add("end");
            }

            @Override
            public void OnInitAnalytics() {
                calls.add("analytics");
            }
        };
    }

    @Test
    public void firstLaunchWaitsForConfigThenMovesToSplash() {
        InitManager.HAS_SPLASH_AD = true;
        ExcuteInitActivity activity = Robolectric.buildActivity(ExcuteInitActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of("analytics"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("analytics", "config", "end"), calls);
        assertTrue(InitManager.isInitWaterfall);
        assertTrue(activity.isFinishing());
    }
}
