/*
 * Records the WJ start arguments in public static fields and logs them, so other code can read
 * what the last onCreate received.
 */
package com.yb.adsdk.polybridge;

import android.app.Application;

import com.yb.adsdk.polyutils.LogUtil;

/**
 * The WJ SDK is not in the code: this keeps and logs what its start is given.
 */
public class WJADSBridge {
    public static Application application;
    public static Class cls;
    public static String key;
    public static String city;
    public static boolean customAdBlocked;
    public static boolean wjOptionEnabled;
    public static String wjAppId;
    public static String wjAppKey;

    /**
     * Each call overwrites every field, so only the latest arguments are kept; nothing is checked,
     * and null values are stored as given.
     */
    public static void onCreate(Application application, Class cls, String key, String city,
                                boolean customAdBlocked, boolean wjOptionEnabled, String wjAppId, String wjAppKey) {
        WJADSBridge.application = application;
        WJADSBridge.cls = cls;
        WJADSBridge.key = key;
        WJADSBridge.city = city;
        WJADSBridge.customAdBlocked = customAdBlocked;
        WJADSBridge.wjOptionEnabled = wjOptionEnabled;
        WJADSBridge.wjAppId = wjAppId;
        WJADSBridge.wjAppKey = wjAppKey;
        // String concatenation prints null arguments as "null", so the log never throws on them.
        LogUtil.d("WJADSBridge.onCreate:" + cls + "|" + key + "|" + city + "|" + customAdBlocked
                + "|" + wjOptionEnabled + "|" + wjAppId + "|" + wjAppKey);
    }
}
