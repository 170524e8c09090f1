/*
 * Puts the SDK's static state back to a known start, since Robolectric runs all tests in one
 * process where statics carry over. reset writes private fields through set, clears a private list
 * through get, and assigns public fields directly; it has to run before any activity is built or
 * SDKBridge call is made. get and set reach only static fields and turn a missing field into an
 * AssertionError, so a renamed field fails the test at once.
 */
package com.yb.test;

import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.Field;
import java.util.List;

import ybad.AdConfigManager;
import ybad.AdManager;
import ybad.FlowController;
import ybad.PolyManager;

/** Robolectric keeps static state between tests: this puts back what the tests change. */
public final class TestSupport {
    public static void reset() {
        set(ExcuteInitActivity.class, "firstLaunch", true);
        set(ExcuteInitActivity.class, "configLoaded", false);
        set(FlowController.class, "position", 0);
        set(PolyManager.class, "instance", null);
        set(PolyManager.class, "topActivity", null);
        set(PolyManager.class, "unityActivity", null);
        set(PolyManager.class, "appContext", null);
        set(AdManager.class, "lastExRewardTime", -1L);
        // The config object is changed in place rather than replaced: ads on, the other two checks
        // off.
        AdConfigManager.AdConfig config = AdConfigManager.getInstance().getConfig();
        config.adEnabled = true;
        config.wjEnabled = false;
        config.cityLimitEnabled = false;
        set(SDKBridge.class, "needShowPrivacyPolicy", true);
        ((List<?>) get(RemoteConfig.class, "configList")).clear();
        // Every remote key becomes empty, so a test gets ad units only for the keys it sets before
        // initPolyAdProp.
        for (String key : new String[]{"NAK", "IVK", "RVK", "SK", "BK", "BSK", "NK", "IMK"}) {
            set(RemoteConfig.class, key, "");
        }
        RemoteConfig.CRAZY_NETWORK_CHECKER = false;
        // 180000 ms is three minutes.
        RemoteConfig.EX_REWARD_COOL_DOWN = 180000;
        InitManager.initListener = null;
        InitManager.HAS_SPLASH_AD = false;
        InitManager.HAS_FIRST_SPLASH_AD = false;
        InitManager.isInitWaterfall = false;
        LogUtil.setLogEnable(false);
        LogUtil.setToastEnable(false);
    }

    public static Object get(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The null receiver works only for static fields; an instance field gives a
            // NullPointerException, which is not caught.
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
