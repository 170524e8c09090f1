package com.yb.adsdk.polysdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import ybad.PolyManager;

/**
 * Start-up settings the game fills in before ExcuteInitActivity runs.
 */
@Keep
public class InitManager {

    public interface InitListener {
        void OnLoadedRemoteConfig();

        void OnInitEnd();

        void OnInitAnalytics();
    }

    public static InitListener initListener;

    public static boolean HAS_SPLASH_AD = false;
    public static boolean HAS_FIRST_SPLASH_AD = false;
    public static String NETWORK = "xiaomi";
    public static String FIRST_SPLASH_APP_ID = "";
    public static String FIRST_SPLASH_AD_KEY = "";
    public static String FIRST_SPLASH_SOURCE_ID = "";
    public static String FIRST_SPLASH_TOPON_AD_KEY = "";
    public static String um_app_channel = "";
    public static boolean AQY_ENABLE = false;
    public static boolean SAFE_CITY = false;
    public static String USER_AGREEMENT_URL = "";
    /** Class name of the game's main activity, the last screen of FlowController. */
    public static String MAIN_ACTIVITY = "com.unity3d.player.UnityPlayerActivity";

    /** The goods PayManager.openPayActivity offers, and the pay page's base URL. */
    public static String GOODS_ID = "";
    public static String GOODS_NAME = "";
    public static String GOODS_PRICE = "0";
    public static String PAY_URL = "";

    public static boolean isInitWaterfall = false;

    private static final String PREFS = "poly_sdk_config";

    // ExcuteInitActivity asks before the game calls initPolySDK, so fall back to the top activity.
    private static SharedPreferences prefs() {
        Context context = PolyManager.getAppContext() != null ? PolyManager.getAppContext() : PolyManager.getTopActivity();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstBlood() {
        return prefs().getBoolean("first_blood", true);
    }

    public static void lostFirstBlood() {
        prefs().edit().putBoolean("first_blood", false).apply();
    }

    /** A purchase check: nothing in the SDK stores this flag, so it stays false. */
    public static boolean isVIPUser() {
        return prefs().getBoolean("vip_user", false);
    }

    public static void launcher() {
        RemoteConfig.init();
    }
}
