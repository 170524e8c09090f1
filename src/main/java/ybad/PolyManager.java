/*
 * Keeps shared ad agents for each ad type and loads, shows and closes them on the UI thread of the
 * current top activity. Ad unit descriptions come from RemoteConfig keys through buildAdUnits, or
 * from a JSON array. initAgents turns each description into an AdAgent, groups the agents by type
 * in one of three maps (main, banner fallback, splash) and sorts each list. Show, load and close
 * calls act on the first agent of a list. getCurrentAgent picks the first ready agent and starts
 * loads on idle ones, capped per type by loadCounts. Most calls need topActivity set first,
 * through setTopActivity or initAgents, and the unit lists must be built before the matching init
 * call.
 */
package ybad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.yb.adsdk.listener.BannerCloseListener;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.AdUnitPropS;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

/**
 * 聚合广告Mamager，初始化AdAgent并加载显示广告
 */
public class PolyManager {
    /**
     * Static and shared by every instance; init or setAppContext sets it, and toasts and error
     * reports use it.
     */
    static Context appContext;
    /**
     * Every async post runs on this activity's UI thread; initAgents overwrites it with its
     * argument, and getTopActivity replaces it with unityActivity when that is set.
     */
    private static Activity topActivity;
    public boolean debug = false;
    public String appKey;
    public String channel = "default";
    public BannerCloseListener bannerCloseListener;
    private static Activity unityActivity;
    private List<AdUnitProp> splashList;
    private List<AdUnitProp> bannerFallbackList;
    private boolean adsEnabled = true;
    /**
     * Created by getInstance on its first call, under the class lock.
     */
    private static PolyManager instance = null;
    /**
     * Set to true only after an initAgents call finishes without an exception; nothing here resets
     * it.
     */
    private boolean initialized = false;
    /**
     * Main agent lists per type, filled from allUnitProps or parsed JSON; getCurrentAgent and
     * loadNextVideo read only this map.
     */
    private EnumMap<EnumUtil.AdType, List<AdAgent>> managerAgents = new EnumMap<>(EnumUtil.AdType.class);
    /**
     * Filled from bannerFallbackList by initBannerAgents.
     */
    private EnumMap<EnumUtil.AdType, List<AdAgent>> bannerAgents = new EnumMap<>(EnumUtil.AdType.class);
    /**
     * Filled from splashList by initSplashAgents.
     */
    private EnumMap<EnumUtil.AdType, List<AdAgent>> splashAgents = new EnumMap<>(EnumUtil.AdType.class);
    /**
     * Rebuilt by buildAdUnits and emptied by init; parseAdUnitJson also returns it when parsing
     * fails.
     */
    private List<AdUnitProp> allUnitProps;
    /**
     * Holds one listener per ad type, set on an agent right before it is shown or loaded, or when
     * getCurrentAgent returns it.
     */
    private EnumMap<EnumUtil.AdType, ChannelSDKListener> channelListeners = new EnumMap<>(EnumUtil.AdType.class);
    private FrameLayout adsContainer;
    private FrameLayout.LayoutParams infoFlowParams;
    /**
     * Indexed by AdType ordinal, so the enum must have at most six constants; getCurrentAgent
     * raises a counter and loadNextVideo lowers it.
     */
    private int[] loadCounts = new int[6];
    /**
     * getCurrentAgent starts no new load for a type once that type's counter reaches this value.
     */
    private final int maxLoadRetry = 2;
    private Activity adsActivity;
    String logTag = "PolyManager";
    public PolyManager() {
    }

    /**
     * Goes through loadManagerAgents to showFromMapAsync, so it shows the first native agent on
     * the UI thread.
     */
    private void showNativeAgent() {
        loadManagerAgents(EnumUtil.AdType.Native);
    }

    /**
     * Loads the first native agent with infoFlowParams; loadNativeAsync checks that those params
     * are set before posting this.
     */
    private void loadNativeAgent() {
        loadAgentsWithParams(EnumUtil.AdType.Native, infoFlowParams);
    }

    private void showRewardVideo() {
        logDebug("showRewardVideo");
        // Besides choosing the agent, getCurrentAgent may queue loads for idle reward agents.
        AdAgent currAdAgent = getCurrentAgent(EnumUtil.AdType.RewardVideo);
        if (currAdAgent == null) {
            UMCrash.generateCustomLog("Reward AdAgent is null", "Reward AdAgent is null");
            LogUtil.showToast(appContext, "Reward AdAgent is null");
            Log.e(logTag, "Reward AdAgent is null");
            return;
        }
        // Needs the ready check because getCurrentAgent falls back to the first agent even when no
        // agent is ready.
        if (currAdAgent.isReady()) currAdAgent.showAd();
        else {
            // Tells the user the ad has not finished loading; this branch starts no load itself.
            Toast.makeText(appContext, "广告未加载完成", Toast.LENGTH_SHORT).show();
            logDebug("我还没有准备好");
        }
    }

    static public void setTopActivity(Activity activity) {
        topActivity = activity;
    }

    public static void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PolyManager getInstance() {
        if (instance == null) {
            instance = new PolyManager();
        }

        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getTopActivity() {
        // Example: after setUnityActivity(a), every call returns a and also writes a into
        // topActivity, overriding any setTopActivity value.
        if (unityActivity != null && topActivity != unityActivity)
            topActivity = unityActivity;
        return topActivity;
    }

    public static Activity getUnityActivity() {
        return unityActivity;
    }

    public void loadBanner() {
        loadManagerAgents(EnumUtil.AdType.Banner);
    }

    public void closeBanner() {
        closeManagerAgents(EnumUtil.AdType.Banner);
    }

    public void closeManagerAgents(EnumUtil.AdType adType) {
        closeFromMapAsync(managerAgents, adType);
    }

    /**
     * Goes through loadFromMap, so it calls loadAd on the first banner fallback agent on the UI
     * thread.
     */
    public void showBannerAgents() {
        loadFromMap(bannerAgents, EnumUtil.AdType.Banner);
    }

    /**
     * Goes through showFromMapAsync, so it calls showAd on the first banner fallback agent on the
     * UI thread.
     */
    public void loadBannerAgents() {
        showFromMapAsync(bannerAgents, EnumUtil.AdType.Banner);
    }

    public void closeBannerAgents() {
        closeFromMapAsync(bannerAgents, EnumUtil.AdType.Banner);
    }

    /**
     * Calls loadAd on the first splash agent through loadFromMap.
     */
    public void showSplash() {
        loadFromMap(splashAgents, EnumUtil.AdType.Splash);
    }

    /**
     * Uses allUnitProps, which stays empty after init until buildAdUnits or initAdUnits fills it.
     */
    public void initManagerAgents(Activity ctx) {
        initAgents(ctx, managerAgents, allUnitProps);
    }

    public void initSplashAgents(Activity ctx) {
        initAgents(ctx, splashAgents, splashList);
    }

    public void initBannerAgents(Activity ctx) {
        initAgents(ctx, bannerAgents, bannerFallbackList);
    }

    public FrameLayout getAdsContainer() {
        return adsContainer;
    }

    public Activity getAdsActivity() {
        return adsActivity;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void registerFirstBlood() {
        if (InitManager.isFirstBlood()) {
            InitManager.lostFirstBlood();
            Log.d("MainActivity", "register!!");
        }
    }

    /**
     * The load comes from getCurrentAgent, which starts loadAd on idle inter-image agents within
     * the retry cap; the returned agent is not used.
     */
    public void loadInterImage() {
        logDebug("loadInterImage");
        getCurrentAgent(EnumUtil.AdType.InterImage);
    }

    public void showInterImage() {
        // Runs InterImageShowTask on topActivity's UI thread, so topActivity must be set.
        topActivity.runOnUiThread(new InterImageShowTask(this));
    }

    public boolean isInterImageReady() {
        // Polling readiness goes through getCurrentAgent, so each call may also start loads.
        AdAgent currAdAgent = getCurrentAgent(EnumUtil.AdType.InterImage);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterImageReady currAdAgent is null");
            return false;
        }
        logDebug("isInterImageReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public void loadInterVideo() {
        // As with loadInterImage, any load is a side effect of getCurrentAgent.
        logDebug("loadInterVideo");
        getCurrentAgent(EnumUtil.AdType.InterVideo);
    }

    public void showInterVideo() {
        topActivity.runOnUiThread(new InterVideoShowTask(this));
    }

    public boolean isInterVideoReady() {
        AdAgent currAdAgent = getCurrentAgent(EnumUtil.AdType.InterVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterVideoReady currAdAgent is null");
            return false;
        }
        logDebug("isInterVideoReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public void loadRewardVideo() {
        logDebug("loadRewardVideo");
        getCurrentAgent(EnumUtil.AdType.RewardVideo);
    }

    public void showRewardVideoOnUi() {
        // Posts showRewardVideo to the UI thread of topActivity, which must be set.
        topActivity.runOnUiThread(this::showRewardVideo);
    }
    public void rewardUser() {
        // Reports a granted reward (true) to the RewardVideo listener, if one is registered;
        // otherwise only logs.
        ChannelSDKListener channelSDKListener = channelListeners.get(EnumUtil.AdType.RewardVideo);
        if (channelSDKListener != null) {
            LogUtil.d("开始获取奖励");
            channelSDKListener.onChannelRewarded(true);
        } else {
            LogUtil.d("获取失败,listener为空");
        }
    }

    public boolean isRewardVideoReady() {
        AdAgent currAdAgent = getCurrentAgent(EnumUtil.AdType.RewardVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isRewardVideoReady currAdAgent is null");
            return false;
        }
        logDebug("isRewardVideoReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public void loadBannerNow() {
        // Loads the first Banner agent of managerAgents, not of bannerAgents.
        loadAgentsNow(EnumUtil.AdType.Banner);
    }

    private static void loadAgent(AdAgent adAgent) {
        adAgent.loadAd();
    }

    /**
     * Each array element needs index, ECPM, network, appId, adKey and adType, and network and
     * adType must be exact enum constant names. Example: "[]" parses to an empty list, so
     * allUnitProps is returned and an error is reported.
     */
    private List<AdUnitProp> parseAdUnitJson(String json) {
        try {
            List<AdUnitProp> adUnitPropS = new ArrayList<>();
            JSONArray units = new JSONArray(json);
            for (int i = 0; i < units.length(); i++) {
                JSONObject unit = units.getJSONObject(i);
                adUnitPropS.add(new AdUnitProp(unit.getInt("index"), unit.getDouble("ECPM"),
                        EnumUtil.NetWork.valueOf(unit.getString("network")), unit.getString("appId"),
                        unit.getString("adKey"), EnumUtil.AdType.valueOf(unit.getString("adType"))));
            }
            // A valid but empty array falls back to allUnitProps as well.
            if (adUnitPropS.size() == 0) {
                adUnitPropS = allUnitProps;
                MobclickAgent.reportError(getAppContext(), "parseJson failed , is null !!!!!|" + json);
            }
            return adUnitPropS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.reportError(getAppContext(), "parseJson failed, error !!!!!|" + json);
        return allUnitProps;
    }

    /**
     * Acts only on the first agent of the type's list after sorting, binding the type's listener
     * before showAd.
     */
    private void showFromMap(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType adType) {
        List<AdAgent> adAgentList = map.get(adType);
        if (adAgentList != null && adAgentList.size() > 0) {
            logDebug("show " + adType);
            adAgentList.get(0).setChannelSDKListener(channelListeners.get(adType));
            adAgentList.get(0).showAd();
        } else {
            Log.e(logTag, adType + " List is null");
        }
    }

    /**
     * Returns the first ready agent in sorted order, and starts loads on idle agents along the
     * way. Example: three agents, none ready or loading, counter at 0: the first two get loads
     * queued (counter 0 to 1 to 2), the third gets none, and agent 0 is returned.
     */
    final synchronized AdAgent getCurrentAgent(EnumUtil.AdType adType) {
        List<AdAgent> adAgentList = managerAgents.get(adType);
        if (adAgentList == null || adAgentList.size() == 0) {
            String msg = adType + " mManagerList is empty";
            Log.e(logTag, msg);
            UMCrash.generateCustomLog(msg, msg);
            LogUtil.showToast(appContext, msg);
            return null;
        }
        AdAgent currAdAgent = null;
        for (AdAgent adAgent : adAgentList) {
            logDebug("getCurrAgent next:" + adAgent.dump());
            if (adAgent.isReady()) {
                // Only the first ready agent is chosen; later ready agents are skipped and get no
                // load.
                if (currAdAgent == null) {
                    logDebug("settingComplete:" + adAgent.mAdUnitProp.dump());
                    currAdAgent = adAgent;
                }
                continue;
            }
            // Agents that are already loading are left alone, so no second load is queued.
            if ((adAgent.isLoading()) || (adAgent.isReady() && adAgent.isCached())) {
                continue;
            }
            // The cap is per type and counts loads across calls, not per agent.
            if (loadCounts[adType.ordinal()] < maxLoadRetry) {
                logDebug("refreshCurrAgent adagent load:" + adAgent.mAdUnitProp.dump());
                increaseLoadCount(adType);
                // The load is posted to the UI thread, so it starts only after this method
                // returns; topActivity must be set.
                topActivity.runOnUiThread(() -> loadAgent(adAgent));
            }
        }

        if (currAdAgent == null) {
            // Falls back to the first agent even when it is not ready, so callers must still check
            // isReady.
            currAdAgent = adAgentList.get(0);
        }
        bindListener(currAdAgent);
        return currAdAgent;
    }

    /**
     * Closes only the first agent of the type's list, on whatever thread calls it; the async
     * wrapper posts it to the UI thread.
     */
    private void closeFromMap(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType adType) {
        List<AdAgent> adAgentList = map.get(adType);
        if (adAgentList != null && adAgentList.size() > 0) {
            logDebug("close " + adType);
            adAgentList.get(0).closeAd();
        } else {
            Log.e(logTag, adType + " List is null");
        }
    }

    /**
     * Calls showAd on the first agent of the type through showFromMapAsync.
     */
    public void loadManagerAgents(EnumUtil.AdType adType) {
        showFromMapAsync(managerAgents, adType);
    }

    public void closeFromMapAsync(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType adType) {
        topActivity.runOnUiThread(() ->
                closeFromMap(map, adType)
        );
    }

    public void increaseLoadCount(EnumUtil.AdType adType) {
        // No bound is checked; the index comes from the type's ordinal.
        loadCounts[adType.ordinal()]++;
    }

    public void decreaseLoadCount(EnumUtil.AdType adType) {
        loadCounts[adType.ordinal()]--;
    }

    private void logDebug(String msg) {
        Log.d(logTag, msg);
    }

    void loadNextAsync(int index, EnumUtil.AdType adType) {
        // Posts to topActivity's UI thread, so it needs topActivity set.
        topActivity.runOnUiThread(() -> loadNextVideo(index, adType));
    }

    /**
     * Loads the first agent from index onward that is neither loading nor ready and cached, then
     * stops. Example: index 1 in a list of three where agent 1 is loading and agent 2 is idle:
     * agent 2 loads. If none qualifies, the type's counter drops by one, freeing a load slot for
     * getCurrentAgent.
     */
    private void loadNextVideo(int index, EnumUtil.AdType adType) {
        logDebug("AdAgent.loadNextVideo:" + index + "|" + adType);
        List<AdAgent> adAgentList = managerAgents.get(adType);
        if (adAgentList == null || adAgentList.size() == 0) {
            return;
        }
        for (int i = index; i < adAgentList.size(); i++) {
            AdAgent adAgent = adAgentList.get(i);
            logDebug("isLoading:" + adAgent.isLoading() + " isReady:" + adAgent.isReady() + " isCached:" + adAgent.isCached());
            if ((adAgent.isLoading())
                    || (adAgent.isReady() && adAgent.isCached())) {
                continue;
            }
            adAgent.loadAd();
            return;
        }
        decreaseLoadCount(adType);
    }

    //build all the units by remote key
    public void initAdUnits(String INIT_WAY) {
        // With no network key, nothing is built and allUnitProps keeps its previous value.
        if (RemoteConfig.NAK.isEmpty()) {
            Log.e("PolyManager", "RemoteConfig not init");
            return;
        }
        buildAdUnits(
                INIT_WAY,
                RemoteConfig.NAK,
                RemoteConfig.IVK,
                RemoteConfig.RVK,
                RemoteConfig.BK,
                RemoteConfig.BSK,
                RemoteConfig.SK,
                RemoteConfig.NK,
                RemoteConfig.IMK);

    }

    public void setChannelListener(ChannelSDKListener listener, EnumUtil.AdType adType) {
        // Replaces any earlier listener of that type; an agent gets the new one the next time this
        // class binds a listener to it.
        channelListeners.put(adType, listener);
    }

    public ChannelSDKListener getChannelListener(EnumUtil.AdType adType) {
        return channelListeners.get(adType);
    }

    /***
     * 构建AdUnits
     * @param INIT_WAY 网络名
     * @param NAK      AdNetKey
     * @param IVK      InterVideoKey
     * @param RVK      RewardVideoKey
     * @param BK       BannerKey
     * @param BSK      BannerSecondKey
     * @param SK       SplashKey
     * @param NK       NativeKey
     * @param IMK      InterImageKey
     */
    public void buildAdUnits(String INIT_WAY, String NAK, String IVK, String RVK, String BK, String BSK, String SK, String NK, String IMK) {
        // Each call replaces all three lists. Each non-empty key gives one unit with index 1 and
        // ECPM 0, and NAK serves as the appId for every unit. NetWork.valueOf throws if INIT_WAY
        // is not a constant name; that exception is not caught here.
        allUnitProps = new ArrayList<>();
        if (!IVK.equals(""))
            allUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(INIT_WAY), NAK, IVK, EnumUtil.AdType.InterVideo));
        if (!RVK.equals(""))
            allUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(INIT_WAY), NAK, RVK, EnumUtil.AdType.RewardVideo));
        if (!BK.equals(""))
            allUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(INIT_WAY), NAK, BK, EnumUtil.AdType.Banner));
        if (!NK.equals(""))
            allUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(INIT_WAY), NAK, NK, EnumUtil.AdType.Native));
        if (!IMK.equals(""))
            allUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(INIT_WAY), NAK, IMK, EnumUtil.AdType.InterImage));
        bannerFallbackList = new ArrayList<>();
        // This entry is created whenever BK is non-empty, and it carries BSK as its key.
        if (!BK.equals(""))
            bannerFallbackList.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(INIT_WAY), NAK, BSK, EnumUtil.AdType.Banner));
        splashList = new ArrayList<>();
        if (!SK.equals(""))
            splashList.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(INIT_WAY), NAK, SK, EnumUtil.AdType.Splash));
    }

    private void bindListener(AdAgent adAgent) {
        // Uses the agent's own unit type to look up the listener, not a type passed by the caller.
        adAgent.setChannelSDKListener(channelListeners.get(adAgent.mAdUnitProp.adType));
    }

    public void loadAgentsNow(EnumUtil.AdType adType) {
        // Still posted through loadFromMapAsync, so the load runs later on the UI thread.
        loadFromMapAsync(managerAgents, adType, null);
    }

    /**
     * Must run on the UI thread. It loads only the first agent, calling loadAd(params) when params
     * are given and loadAd() otherwise.
     */
    private void loadFromMapNow(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType adType, FrameLayout.LayoutParams params) {
        List<AdAgent> adAgentList = map.get(adType);
        if (adAgentList != null && adAgentList.size() > 0) {
            logDebug("load " + adType);
            adAgentList.get(0).setChannelSDKListener(channelListeners.get(adType));
            if (params != null) adAgentList.get(0).loadAd(params);
            else adAgentList.get(0).loadAd();
        } else {
            Log.e(logTag, adType + " List is null");
        }
    }

    public void showFromMapAsync(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType adType) {
        topActivity.runOnUiThread(() ->
                showFromMap(map, adType)
        );
    }

    public void loadBannerLayoutNow(FrameLayout.LayoutParams params) {
        // Uses bannerAgents, while loadBannerLayout uses the Banner list in managerAgents.
        loadFromMapAsync(bannerAgents, EnumUtil.AdType.Banner, params);
    }

    public FrameLayout.LayoutParams getInfoFlowParams() {
        return infoFlowParams;
    }

    public void initAgentsFromJson(Activity ctx, String jsonData) {
        // Falls back to allUnitProps when the JSON is empty or cannot be parsed.
        List<AdUnitProp> adUnitPropS = parseAdUnitJson(jsonData);
        initAgentsFromList(ctx, adUnitPropS);
    }

    public void initAgentsFromList(Activity ctx, List<AdUnitProp> adUnitPropS) {
        initAgents(ctx, managerAgents, adUnitPropS);
    }

    /**
     * Appends to existing lists, so calling it twice with the same units gives duplicate agents.
     */
    public void initAgents(Activity ctx, EnumMap<EnumUtil.AdType, List<AdAgent>> map, List<AdUnitProp> adUnitPropS) {
        try {
            // Must come first, because createAgent and init use topActivity for each new agent.
            topActivity = ctx;
            for (int i = 0; i < adUnitPropS.size(); i++) {
                AdUnitProp adUnitProp = adUnitPropS.get(i);
                List<AdAgent> managers = map.get(adUnitProp.adType);
                // The list is created even if createAgent then returns null, which can leave an
                // empty list for the type.
                if (managers == null) {
                    managers = new ArrayList<>();
                    map.put(adUnitProp.adType, managers);
                }
                AdAgent adAgent = createAgent(adUnitProp);
                if (adAgent != null) {
                    adAgent.init(topActivity);
                    managers.add(adAgent);
                }
            }
            // The sort order decides which agent counts as first for show, load, close and
            // getCurrentAgent.
            for (EnumMap.Entry<EnumUtil.AdType, List<AdAgent>> entry : map.entrySet())
                Collections.sort(entry.getValue());
            initialized = true;
        } catch (Exception e) {
            MobclickAgent.reportError(appContext, e);
        }
    }

    private AdAgent createAgent(AdUnitProp adUnitProp) {
        AdAgent adAgent = AdAgentFactory.create(adUnitProp);

        if (adAgent == null) {
            Log.e(logTag, "AdAgent is null");
            adUnitProp.dump(logTag);
            return null;
        }
        adAgent.index = adUnitProp.index;
        // Combines the class name, unit index and hash code, for example a class name followed by
        // "1|" and the hash.
        adAgent.TAG = adAgent.getClass().getName() + adUnitProp.index + "|" + adAgent.hashCode();
        adAgent.mAdUnitProp = adUnitProp;
        adAgent.setAdsActivity(topActivity);
        adAgent.setUnityActivity(unityActivity);
        adAgent.mContext = topActivity;
        adAgent.ECPM = adUnitProp.ECPM;
        // A unit without a positive ECPM gets a random calECPM in [0, 1).
        if (adAgent.ECPM <= 0) adAgent.calECPM = Math.random();
        // Gives the agent a load-end listener tied to this manager and its unit.
        adAgent.onLoadEnd = new AgentLoadEndListener(this, adUnitProp);
        return adAgent;
    }

    //Create the load load thread
    public void startLoadThread(EnumUtil.AdType adType) {
        // Starts a new thread on every call.
        new Thread(new AgentLoadThread(this, adType)).start();
    }

    public void loadAgentsWithParams(EnumUtil.AdType adType, FrameLayout.LayoutParams params) {
        loadFromMapAsync(managerAgents, adType, params);
    }

    public void loadFromMap(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType adType) {
        loadFromMapAsync(map, adType, null);
    }

    public void loadFromMapAsync(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType adType, FrameLayout.LayoutParams params) {
        // Only this async helper returns quietly when topActivity is null; the other posts need it
        // set.
        if (topActivity == null) return;
        topActivity.runOnUiThread(() ->
                loadFromMapNow(map, adType, params)
        );
    }

    public void loadBannerLayout(FrameLayout.LayoutParams params) {
        loadAgentsWithParams(EnumUtil.AdType.Banner, params);
    }

    public void loadFirstSplash(AdUnitPropS adUnitPropS, ChannelSDKListener listener) {
        // The agent is not stored in any map, so later splash calls do not reach it; it is created
        // with the current topActivity.
        AdAgent adAgent = createAgent(adUnitPropS);
        if (adAgent == null) {
            Log.e("AdAgent", "loadFirstSplash error");
            return;
        }
        // listener must not be null, since toString is called on it.
        Log.d("AdAgent", listener.toString());
        adAgent.init(topActivity);
        adAgent.setChannelSDKListener(listener);
        adAgent.firstLoadAd();
    }

    public boolean isNativeAdReady() {
        // Like the other readiness checks, this may queue native loads through getCurrentAgent.
        AdAgent currAdAgent = getCurrentAgent(EnumUtil.AdType.Native);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isNativeAdIsReady currAdAgent is null");
            return false;
        }
        logDebug("isNativeAdIsReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public void showNativeAd(int width, int height) {
        // Both sizes are overwritten just below and the view is centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.width = this.dpToPx(width);
        params.height = this.dpToPx(height);
        // Posts to the UI thread, and loadAgentsWithParams posts again, so the load runs two
        // UI-thread turns later.
        topActivity.runOnUiThread(() -> {
            this.loadNativeWithParams(params);
        });

    }

    private void loadNativeWithParams(FrameLayout.LayoutParams params) {
        loadAgentsWithParams(EnumUtil.AdType.Native, params);
    }

    public void loadNativeAsync() {
        // Info-flow params must be set through setInfoFlowParams before this call can load.
        if (infoFlowParams == null) {
            Log.e("NativeAdagent", "infoFlowConfig is null");
            return;
        }
        topActivity.runOnUiThread(this::loadNativeAgent);
    }

    private int dpToPx(float dp) {
        // Uses the system display density. Example: 100 dp at density 2.75 gives 275 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setAppContext(Context appContext) {
        PolyManager.appContext = appContext;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void closeNative() {
        closeManagerAgents(EnumUtil.AdType.Native);
    }

    public void setAdsContainer(FrameLayout adsContainer) {
        this.adsContainer = adsContainer;
    }
    public void setInfoFlowParams(FrameLayout.LayoutParams infoFlowParams) {
        this.infoFlowParams = infoFlowParams;
    }

    public void setAdsActivity(Activity adsActivity) {
        this.adsActivity = adsActivity;
    }


    public void setAdsEnabled(boolean isEnable) {
        this.adsEnabled = isEnable;
    }
    public void init(Context ctx, String appKey, String channel) {
        // Keeps the application context, so appContext does not hold on to an activity.
        PolyManager.appContext = ctx.getApplicationContext();
        this.appKey = appKey;
        this.channel = channel;
        // Empties the unit list, so until buildAdUnits runs, the JSON fallback returns an empty
        // list.
        allUnitProps = new ArrayList<>();
    }

    public void showNativeAsync() {
        // showNativeAgent posts again through showFromMapAsync, so the show happens two UI-thread
        // turns later.
        topActivity.runOnUiThread(this::showNativeAgent);
    }
}
