/*
 * Static helpers send errors and events to Umeng's MobclickAgent with PolyManager's app context.
 * The init methods only store their arguments in public static fields and log them, except
 * initUMAnalysis, which starts Umeng.
 */
package ybad;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;

/**
 * Error reports and events go to Umeng. The TT, Reyun, GB and push SDKs are not in the code:
 * their inits keep and log what they are given.
 */
public class ErrorReporter {
    public static String ttAppId;
    public static Application reyunApplication;
    public static String reyunAppKey;
    public static boolean gbAnalysisInited;
    public static boolean umPushInited;
    public static UMPushConfig pushConfig;

    public static void report(String tag, String msg) {
        // Tag and message are joined as "tag:msg"; the app context must already be set.
        MobclickAgent.reportError(PolyManager.getAppContext(), tag + ":" + msg);
    }

    public static void trackCustomEvent(String name, String value) {
        MobclickAgent.onEvent(PolyManager.getAppContext(), name, value);
    }

    /**
     * Makes the same Umeng call as trackCustomEvent.
     */
    public static void trackGameEvent(String event, String value) {
        MobclickAgent.onEvent(PolyManager.getAppContext(), event, value);
    }

    public static void initUMAnalysis(String appKey, String channel) {
        LogUtil.d("initUMAnalysis:" + appKey + "|" + channel);
        // The last argument is Umeng's push secret, passed as null.
        UMConfigure.init(PolyManager.getAppContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * The application argument is not passed on; TT runs first, then Umeng with appKey and
     * channel.
     */
    public static void initAnalysisManager(Application application, String appId, String appKey, String channel) {
        initTTAnalysis(appId);
        initUMAnalysis(appKey, channel);
    }

    public static void initTTAnalysis(String appId) {
        ttAppId = appId;
        LogUtil.d("initTTAnalysis:" + appId);
    }

    /**
     * Each init call overwrites the values stored by the one before.
     */
    public static void initReyunAnalysis(Application application, String appKey) {
        reyunApplication = application;
        reyunAppKey = appKey;
        LogUtil.d("initReyunAnalysis:" + appKey);
    }

    public static void initGBAnalysis() {
        gbAnalysisInited = true;
        LogUtil.d("initGBAnalysis");
    }

    public static void initUMPush() {
        umPushInited = true;
        LogUtil.d("initUMPush");
    }

    /**
     * Logs the config through its toString.
     */
    public static void setPushConfig(UMPushConfig config) {
        pushConfig = config;
        LogUtil.d("setPushConfig:" + config);
    }
}
