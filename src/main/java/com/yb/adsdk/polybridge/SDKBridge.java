/*
 * Gives the game layer one flat set of static calls for ads, analytics, payment, push and network
 * setup, kept by the @Keep annotation so code shrinking leaves the names intact. Nearly every
 * method forwards to a singleton or static helper: PolyManager holds the shared activities,
 * context, listeners, debug flag and native layout params, NetworkInitializer starts ad networks,
 * AdManager loads and shows ads, and ErrorReporter records events. Most load and show wrappers
 * first read adEnabled from AdConfigManager's current config and do nothing when it is false. The
 * only state held in this class is needShowPrivacyPolicy.
 */
package com.yb.adsdk.polybridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.bytedance.applog.AppLog;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.listener.BannerCloseListener;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;
import com.yb.pay.listener.PayListener;

import java.util.List;

import ybad.ABTestHelper;
import ybad.AdConfigManager;
import ybad.AdListenerRegistry;
import ybad.AdManager;
import ybad.AppInstallChecker;
import ybad.CustomerServiceLauncher;
import ybad.ErrorReporter;
import ybad.NetworkInitializer;
import ybad.PayManager;
import ybad.PolyManager;
import ybad.WaterFallLoader;

@Keep
public class SDKBridge {
    static final String TAG = "SDKBridge";
    /**
     * Starts as true in each process; only setNeedShowPrivacyPolicy changes it and only
     * isNeedShowPrivacyPolicy reads it, so nothing here keeps the choice across restarts.
     */
    private static boolean needShowPrivacyPolicy = true;

    /**
     * The duration is a decimal count of milliseconds in a string, so "300" vibrates for 300 ms,
     * while "0.3" makes Long.parseLong throw NumberFormatException. The Vibrator comes from the
     * activity stored by setUnitPlayerActivity.
     */
    public static void Vibrate(String duration) {
        ((Vibrator) getUnityPlayerActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(Long.parseLong(duration));
    }

    public static void checkAppInstalledOnStart() {
        AppInstallChecker.checkOnStart();
    }

    public static void closeBanner() {
        AdManager.closeBanner();
    }

    public static void closeExBanner() {
        AdManager.closeExBanner();
    }

    public static void closeNative() {
        PolyManager.getInstance().closeNative();
    }

    /**
     * Logs the event under the Unity/d tag, then reports it with a blank value; the two-argument
     * overload further down passes the caller's value instead.
     */
    public static void customEvent(String eventName) {
        handleLog("TJCustomEvent:" + eventName);
        ErrorReporter.trackCustomEvent(eventName, "");
    }

    public static void delayLoadBanner(AdAgent adAgent, int delay) {
        AdManager.delayLoadBanner(adAgent, delay);
    }

    public static void downloadWaterFallFile(Activity activity, String fileUrl, String fileName) {
        WaterFallLoader.downloadWaterFallFile(activity, fileUrl, fileName);
    }

    /**
     * Both level and result go into the log line, while ErrorReporter gets the event name
     * trackGameFinishLevel with level as its only value.
     */
    public static void finishLevel(String level, String result) {
        handleLog("TJCustomEvent:finishLevel:" + level + "," + result);
        ErrorReporter.trackGameEvent("trackGameFinishLevel", level);
    }

    public static String getABGroupId(Context context, String key) {
        return ABTestHelper.getABGroupId(context, key);
    }

    /**
     * Returns the activity last given to setActivity, which is read through a different
     * PolyManager getter than the Unity activity and the splash activity.
     */
    public static Activity getActivity() {
        return PolyManager.getTopActivity();
    }

    public static BannerCloseListener getBannerCloseListener() {
        return PolyManager.getInstance().bannerCloseListener;
    }

    public static String getConfigValue(String key) {
        return UMRemoteConfig.getInstance().getConfigValue(key);
    }

    public static Context getContext() {
        return PolyManager.getAppContext();
    }

    /**
     * AppLog's device id; setUUID copies this same value into AppLog's user unique id.
     */
    public static String getDeviceId() {
        return AppLog.getDid();
    }

    public static ChannelSDKListener getInterstitialListener() {
        return AdListenerRegistry.getInterstitialListener();
    }

    public static FrameLayout.LayoutParams getNativeConfig() {
        return PolyManager.getInstance().getInfoFlowParams();
    }

    public static ChannelSDKListener getRewardListener() {
        return AdListenerRegistry.getRewardListener();
    }

    /**
     * getSplashActivity and getSplashContainer read PolyManager's ads activity and ads container,
     * the values stored by setSplashActivity and setSplashContainer.
     */
    public static Activity getSplashActivity() {
        return PolyManager.getInstance().getAdsActivity();
    }

    public static FrameLayout getSplashContainer() {
        return PolyManager.getInstance().getAdsContainer();
    }

    public static PolyManager getSyncInstance() {
        return PolyManager.getInstance();
    }

    public static Activity getUnityPlayerActivity() {
        return PolyManager.getUnityActivity();
    }

    /**
     * Calls Log.d directly rather than LogUtil, so these lines are written even after
     * setLogEnable(false); customEvent, finishLevel and startLevel all log through here.
     */
    public static void handleLog(String message) {
        Log.d("Unity/d", message);
    }

    /**
     * Like the other network initializers, reads PolyManager's debug flag and appKey at the moment
     * of the call and passes them on, so later changes made by setLogEnable do not reach an
     * already started network. Here appId fills both the id and key slots, as in initTTAd and
     * initxiaomi.
     */
    public static void init233(String appId) {
        NetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.two, PolyManager.getInstance().debug, appId, appId, PolyManager.getInstance().appKey);
    }

    public static void initAnalysisManager(Application application, String appId, String appKey, String channel) {
        ErrorReporter.initAnalysisManager(application, appId, appKey, channel);
    }

    public static void initGBAnalysis() {
        ErrorReporter.initGBAnalysis();
    }

    public static void initMTGAd(String appId, String appKey) {
        NetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.mintegral, PolyManager.getInstance().debug, appId, appKey, PolyManager.getInstance().appKey);

    }

    /**
     * The key slot is left blank for this network, as in initOppo.
     */
    public static void initMobrain(String appId) {
        NetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.mobrain, PolyManager.getInstance().debug, appId, "",
                PolyManager.getInstance().appKey);
    }

    public static void initOppo(String appId) {
        NetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.oppo, PolyManager.getInstance().debug, appId, "",
                PolyManager.getInstance().appKey);
    }

    /**
     * Platform init, not network init: only appKey is given, in the fifth slot, with the id and
     * key slots blank; initxiaomiPlatform fills the slots the other way round.
     */
    public static void initOppoPlatform(String appKey) {
        NetworkInitializer.getInstance().initPlatform(EnumUtil.Platform.oppo, PolyManager.getInstance().debug, "", "", appKey, PolyManager.getInstance().appKey);
    }

    public static void initPolyAdProp(String networkName) {
        PolyManager.getInstance().initAdUnits(networkName);
    }

    public static void initPolySDK(Context context, String appKey, String channel) {
        PolyManager.getInstance().init(context, appKey, channel);

    }

    public static void initReyunAnalysis(Application application, String appKey) {
        ErrorReporter.initReyunAnalysis(application, appKey);
    }

    public static void initSDKManager(Application application) {
        NetworkInitializer.getInstance().initApplication(application);
    }

    public static void initSplashWaterFall(Activity activity) {
        PolyManager.getInstance().initSplashAgents(activity);
    }

    /**
     * Chooses the network from a name string rather than an EnumUtil.NetWork constant; the other
     * arguments match the named initializers.
     */
    public static void initSubNetwork(String networkName, String appId, String appKey) {
        NetworkInitializer.getInstance().initNetworkByName(networkName, PolyManager.getInstance().debug, appId, appKey, PolyManager.getInstance().appKey);
    }

    public static void initTTAd(String appId) {
        NetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.bytedance, PolyManager.getInstance().debug, appId, appId, PolyManager.getInstance().appKey);
    }

    public static void initTTAnalysis(String appId) {
        ErrorReporter.initTTAnalysis(appId);
    }

    public static void initTopon(String appId, String appKey) {
        NetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.topon, PolyManager.getInstance().debug, appId, appKey, InitManager.um_app_channel);
    }

    public static void initUMAnalysis(String appKey, String channel) {
        ErrorReporter.initUMAnalysis(appKey, channel);
    }

    public static void initUMPush() {
        ErrorReporter.initUMPush();
    }

    /**
     * Sets up manager agents, then banner agents, for the same activity; splash agents are built
     * separately by initSplashWaterFall.
     */
    public static void initWaterFall(Activity activity) {
        PolyManager.getInstance().initManagerAgents(activity);
        PolyManager.getInstance().initBannerAgents(activity);
    }

    public static void initxiaomi(String appId) {
        NetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.xiaomi, PolyManager.getInstance().debug, appId, appId, PolyManager.getInstance().appKey);

    }

    /**
     * Fills the id and key slots with the ad app values and leaves the fifth slot blank, the
     * reverse of initOppoPlatform.
     */
    public static void initxiaomiPlatform(String adAppId, String adAppKey) {
        NetworkInitializer.getInstance().initPlatform(EnumUtil.Platform.xiaomi, PolyManager.getInstance().debug, adAppId, adAppKey, "", PolyManager.getInstance().appKey);
    }

    public static boolean isFirstBlood(Context context) {
        return InitManager.isFirstBlood();
    }

    public static boolean isInterImageReady() {
        return AdManager.isInterImageReady();
    }

    public static boolean isInterVideoReady() {
        return AdManager.isInterVideoReady();
    }

    public static boolean isNativeReady() {
        return AdManager.isNativeReady();
    }

    public static boolean isNeedShowPrivacyPolicy() {
        return needShowPrivacyPolicy;
    }

    /**
     * Reports PolyManager's ads-enabled flag, which HideNetErrorListener turns back on; it is a
     * different flag from the config's adEnabled checked by the wrappers below.
     */
    public static boolean isNeedShowSplash() {
        return PolyManager.getInstance().isAdsEnabled();
    }

    /**
     * Checks the config first, so with adEnabled false this returns false even if AdManager holds
     * a loaded reward video. isInterImageReady, isInterVideoReady and isNativeReady ask AdManager
     * without that check.
     */
    public static boolean isRewardVideoReady() {
        if (!AdConfigManager.getInstance().getConfig().adEnabled) {
            return false;
        }
        return AdManager.isRewardVideoReady();
    }

    public static boolean isVIPUser() {
        return InitManager.isVIPUser();
    }

    /**
     * Like each load and show wrapper that checks adEnabled, this does nothing when ads are off in
     * config, with no callback or log to tell the caller; getConfig() is called again on every
     * call.
     */
    public static void loadBanner() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadBanner();
        }
    }

    public static void loadExBanner() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadExBanner();
        }
    }

    public static void loadInterImage() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadInterImage();
        }
    }

    public static void loadInterVideo() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadInterVideo();
        }
    }

    public static void loadNative() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadNative();
        }
    }

    public static void loadRewardVideo() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadRewardVideo();
        }
    }

    /**
     * Unlike the other loaders, calls AdManager without checking adEnabled.
     */
    public static void loadSplash() {
        AdManager.loadSplash();
    }

    public static void openKFActivity() {
        CustomerServiceLauncher.open(getUnityPlayerActivity());
    }

    public static void openPayActivity(PayListener payListener) {
        PayManager.openPayActivity(getUnityPlayerActivity(), payListener);
    }

    public static void openPayActivity(PayListener payListener, String productId, String productName, String price) {
        PayManager.openPayActivityWithProduct(getUnityPlayerActivity(), payListener, productId, productName, price);
    }

    /**
     * Always passes false as the second argument to AdManager.openSplashActivity.
     */
    public static void openSplashActivity(Activity activity) {
        AdManager.openSplashActivity(activity, false);
    }

    public static void payAndBuy(String productId, String productName, String price, String orderId, String extra) {
    }

    public static void preloadAd(Activity activity) {
        WaterFallLoader.preloadAd(activity);
    }

    public static void pushAgent_onAppStart(Context context) {
    }

    public static void regesiter() {
        PolyManager.getInstance().registerFirstBlood();
    }

    /**
     * Logs the activity's toString before storing it as PolyManager's top activity, the value
     * getActivity reads back.
     */
    public static void setActivity(Activity activity) {
        LogUtil.d("setActivity" + activity);
        PolyManager.setTopActivity(activity);
    }

    /**
     * Stores the listener in PolyManager under the given ad type; setInterAdListener and
     * setRewardAdListener are shortcuts for InterVideo and RewardVideo.
     */
    public static void setAdListener(ChannelSDKListener channelSDKListener, EnumUtil.AdType adType) {
        PolyManager.getInstance().setChannelListener(channelSDKListener, adType);
    }

    /**
     * Writes PolyManager's public bannerCloseListener field directly, the same field
     * getBannerCloseListener reads, so a later call replaces the earlier listener.
     */
    public static void setBannerCloseListener(BannerCloseListener bannerCloseListener) {
        PolyManager.getInstance().bannerCloseListener = bannerCloseListener;
    }

    public static void setContext(Context context) {
        LogUtil.d("setContext" + context);
        PolyManager.setAppContext(context);
    }

    public static void setInterAdListener(ChannelSDKListener channelSDKListener) {
        setAdListener(channelSDKListener, EnumUtil.AdType.InterVideo);
    }

    /**
     * Switches logging together for PolyManager's debug flag, LogUtil, UMConfigure and Tracking.
     * Because the network init methods read PolyManager's debug flag when called, call this before
     * them for their debug setting to match.
     */
    public static void setLogEnable(boolean enable) {
        PolyManager.getInstance().setDebug(enable);

        LogUtil.setLogEnable(enable);
        UMConfigure.setLogEnabled(enable);
        Tracking.setDebugMode(enable);
        // Only when InitManager.AQY_ENABLE is true does an extra library call run, with LOG_DEBUG
        // when enabling and LOG_NONE when disabling.
        if (InitManager.AQY_ENABLE) {
            if (enable) {
                com.iqiyi.qilin.trans.a_2.a(com.iqiyi.qilin.trans.b.a_2.LOG_DEBUG, false, "");
            } else {
                com.iqiyi.qilin.trans.a_2.a(com.iqiyi.qilin.trans.b.a_2.LOG_NONE, false, "");
            }
        }

    }

    public static void setNeedShowPrivacyPolicy(boolean needShow) {
        needShowPrivacyPolicy = needShow;
    }

    public static void setPushConfig(UMPushConfig pushConfig) {
        ErrorReporter.setPushConfig(pushConfig);
    }

    public static void setRewardAdListener(ChannelSDKListener channelSDKListener) {
        setAdListener(channelSDKListener, EnumUtil.AdType.RewardVideo);
    }

    public static void setSplashActivity(Activity activity) {
        PolyManager.getInstance().setAdsActivity(activity);
    }

    public static void setSplashContainer(FrameLayout frameLayout) {
        PolyManager.getInstance().setAdsContainer(frameLayout);
    }

    /**
     * Affects only LogUtil's toast switch; the debug flags set by setLogEnable are left as they
     * are.
     */
    public static void setToastEnable(boolean enable) {
        LogUtil.setToastEnable(enable);


    }

    /**
     * Makes AppLog's user unique id equal to its device id, the value getDeviceId returns.
     */
    public static void setUUID() {
        AppLog.setUserUniqueID(AppLog.getDid());
    }

    /**
     * Stores the activity that getUnityPlayerActivity returns; Vibrate, openKFActivity and both
     * openPayActivity overloads pass it on without a null check, while NetErrorTimer skips its
     * dialog when it is null.
     */
    public static void setUnitPlayerActivity(Activity activity) {
        PolyManager.setUnityActivity(activity);
    }

    public static void settingNativeConfig(FrameLayout.LayoutParams layoutParams) {
        PolyManager.getInstance().setInfoFlowParams(layoutParams);
    }

    public static void showBanner() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.showBanner();
        }
    }

    public static void showExBanner() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.showExBanner();
        }
    }

    public static void showExRewardVideo() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.showExRewardVideo();
        }
    }

    public static void showInterImage() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.showInterImage();
        }
    }

    public static void showInterVideo() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.showInterVideo();
        }
    }

    public static void showNative() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.showNative();
        }
    }

    public static void showRewardVideo() {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.showRewardVideo();
        }
    }

    /**
     * String.valueOf turns any object into text for the event, so a null info is reported as the
     * text null instead of throwing.
     */
    public static void startGame(Object info) {
        ErrorReporter.trackGameEvent("trackGameStartGame", String.valueOf(info));
    }

    public static void startLevel(String level) {
        handleLog("TJCustomEvent:startLevel:" + level);
        ErrorReporter.trackGameEvent("trackGameStartLevel", level);
    }

    public static void stopBanner() {
        AdManager.stopBanner();
    }

    public static void stopExBanner() {
        AdManager.stopExBanner();
    }

    /**
     * InitManager.isFirstBlood decides the path: false means a later launch and wjOnInit runs at
     * once; true hands the same three arguments to a WjInitTimer of 7000 ms total with 1000 ms
     * ticks.
     */
    public static void wjOnCreate(Application application, Class cls, String key) {
        if (!InitManager.isFirstBlood()) {
            LogUtil.d("h--wj非首次初始化");
            wjOnInit(application, cls, key);
        } else {
            // On first launch, init is deferred by a countdown timer
            new WjInitTimer(7000, 1000, application, cls, key).start();
        }
    }

    /**
     * Does nothing when the config's wjEnabled is false; otherwise reads the option flag, app id,
     * app key and customAdBlocked from the config and makes exactly one WJADSBridge.onCreate call.
     */
    static void wjOnInit(Application application, Class cls, String key) {
        boolean customAdBlocked = AdConfigManager.getInstance().getConfig().customAdBlocked;
        if (!AdConfigManager.getInstance().getConfig().wjEnabled) {
            return;
        }
        boolean wjOptionEnabled = AdConfigManager.getInstance().getConfig().wjOptionEnabled;
        String wjAppId = AdConfigManager.getInstance().getConfig().wjAppId;
        String wjAppKey = AdConfigManager.getInstance().getConfig().wjAppKey;
        // The three calls differ only in the fourth, city argument: blank when cityLimitEnabled is
        // off, otherwise one of two fixed city names picked by InitManager.SAFE_CITY.
        if (!AdConfigManager.getInstance().getConfig().cityLimitEnabled) {
            WJADSBridge.onCreate(application, cls,
                    key, "", customAdBlocked, wjOptionEnabled, wjAppId, wjAppKey);
        } else if (InitManager.SAFE_CITY) {
            WJADSBridge.onCreate(application, cls,
                    key, "郑州", customAdBlocked, wjOptionEnabled, wjAppId, wjAppKey);
        } else {
            WJADSBridge.onCreate(application, cls,
                    key, "广州", customAdBlocked, wjOptionEnabled, wjAppId, wjAppKey);
        }
    }

    /**
     * Same as customEvent(eventName) but logs and reports eventValue, e.g. ("shop", "open") logs
     * TJCustomEvent:shop,open.
     */
    public static void customEvent(String eventName, String eventValue) {
        handleLog("TJCustomEvent:" + eventName + "," + eventValue);
        ErrorReporter.trackCustomEvent(eventName, eventValue);
    }

    /**
     * Builds the agents from a config string handed to PolyManager.initAgentsFromJson; the List
     * overload below takes AdUnitProp objects instead.
     */
    public static void initWaterFall(String config, Activity activity) {
        PolyManager.getInstance().initAgentsFromJson(activity, config);
    }

    public static void loadBanner(FrameLayout.LayoutParams layoutParams) {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadBannerWithParams(layoutParams);
        }
    }

    public static void loadExBanner(FrameLayout.LayoutParams layoutParams) {
        if (AdConfigManager.getInstance().getConfig().adEnabled) {
            AdManager.loadExBannerWithParams(layoutParams);
        }
    }

    public static void loadNative(int gravity) {
        // A full-screen layout with the given gravity. This replaces any stored native config
        // before loading.
        settingNativeConfig(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, gravity));
        // Goes through loadNative(), so the adEnabled check still applies; the new layout params
        // stay stored even when ads are off and nothing loads.
        loadNative();
    }

    public static void initWaterFall(List<AdUnitProp> adUnits, Activity activity) {
        PolyManager.getInstance().initAgentsFromList(activity, adUnits);
    }

    /**
     * Passes the size straight to AdManager with no adEnabled check and without changing the
     * native layout params stored by settingNativeConfig.
     */
    public static void loadNative(int width, int height) {
        AdManager.loadNativeWithOptions(width, height);
    }

    public static void pay(String productId, String productName, String price) {
    }
}
