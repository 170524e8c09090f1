/*
 * Tests how RemoteConfig turns fetched string values into its static fields. A shadow remote
 * config supplies the values map and the listener, both of which the tests control. restore runs
 * before and after each test, resetting fields to known values and installing a listener that
 * records INTER_AD_GAP when it fires.
 */
package com.yb.adsdk.polysdk;

import static com.yb.adsdk.polysdk.RemoteConfig.*;
import static org.junit.Assert.*;

import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.test.ShadowUMRemoteConfig;
import com.yb.test.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUMRemoteConfig.class)
public class RemoteConfigTest {
    private final Map<String, String> v = ShadowUMRemoteConfig.values;
    private int gapSeen = -1;

    @Before
    @After
    public void restore() {
        TestSupport.reset();
        v.clear();
        ShadowUMRemoteConfig.listener = null;
        // Starting from MAX_VALUE lets the tests see that an empty or invalid string leaves the
        // field unchanged.
        INTER_AD_GAP = Integer.MAX_VALUE;
        WJ_ENABLE = true;
        NEED_PERMANENT_PRIVACY = false;
        InitManager.um_app_channel = "";
        setListener(() -> gapSeen = INTER_AD_GAP);
    }

    @Test
    public void fetchActivateAssignsByTypeAndFlags() {
        v.putAll(Map.of("EX_REWARD_COOL_DOWN", "5000", "INTER_AD_GAP", "", "INTERIMAGAE_COUNT_DOWN", "",
                "DEBUG_MODE", "TRUE", "WJ_ENABLE", "false", "NEED_PERMANENT_PRIVACY", "true",
                "IVK", "", "RVK", "rv", "SK", "sk", "ab", "B"));
        InitManager.launcher();
        ShadowUMRemoteConfig.listener.onFetchComplete();
        assertEquals(5000, EX_REWARD_COOL_DOWN);
        assertEquals(Integer.MAX_VALUE, gapSeen);
        assertEquals(Integer.MAX_VALUE, INTERIMAGAE_COUNT_DOWN);
        assertFalse(DEBUG_MODE || WJ_ENABLE);
        assertTrue(NEED_PERMANENT_PRIVACY);
        // dumpParam lists the channel and the four ad keys in a fixed order, empty values
        // included.
        assertEquals("[um_app_channel:][INTER_VIDEO_KEY:][REWARD_VIDEO_KEY:rv][BANNER_KEY:][SPLASH_KEY:sk]", dumpParam());
        assertEquals("rv", SDKBridge.getConfigValue("RVK"));
        assertEquals("B", SDKBridge.getABGroupId(null, "ab"));
    }

    @Test
    public void badIntStopsLoopAndNullOrFlaggedValuesAreRejected() throws Exception {
        v.putAll(Map.of("EX_REWARD_COOL_DOWN", "12", "INTER_AD_GAP", "x", "RVK", "rv"));
        InitManager.launcher();
        // The bad INTER_AD_GAP value throws NumberFormatException, which is logged and ends the
        // assignment loop. RVK, which comes after it, keeps its empty value, while the earlier
        // cooldown of 12 stays set.
        ShadowUMRemoteConfig.listener.onActiveComplete();
        assertEquals(12, EX_REWARD_COOL_DOWN);
        assertEquals(Integer.MAX_VALUE, gapSeen);
        assertEquals("", RVK);
        assertTrue(ShadowLog.getLogsForTag("RemoteConfig").stream().anyMatch(l -> l.throwable instanceof NumberFormatException));
        var check = RemoteConfig.class.getDeclaredMethod("checkValue", String.class, int.class);
        check.setAccessible(true);
        // With FLAG_NON_ZERO, checkValue rejects "0" but accepts an empty string.
        assertEquals(false, check.invoke(null, "0", FLAG_NON_ZERO));
        assertEquals(true, check.invoke(null, "", FLAG_NON_ZERO));
    }
}
