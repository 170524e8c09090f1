/*
 * A singleton that records, per network or platform enum value, the settings string each init call
 * was given, and logs it. A later call for the same key replaces the earlier string.
 */
package ybad;

import android.app.Application;

import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * No network SDK is in the code: this keeps what each network and platform was given, and logs it.
 */
public class NetworkInitializer {
    private static final NetworkInitializer instance = new NetworkInitializer();
    /**
     * EnumMap keeps its keys in enum order, so iteration follows the NetWork declaration order.
     */
    public final Map<EnumUtil.NetWork, String> networks = new EnumMap<>(EnumUtil.NetWork.class);
    public final Map<EnumUtil.Platform, String> platforms = new EnumMap<>(EnumUtil.Platform.class);
    public Application application;

    public static NetworkInitializer getInstance() {
        return instance;
    }

    public void initNetwork(EnumUtil.NetWork netWork, boolean debug, String appId, String appKey, String sdkKey) {
        // Builds "appId=...|appKey=...|sdkKey=...|debug=..." from the raw values; null ones appear
        // as "null".
        String given = "appId=" + appId + "|appKey=" + appKey + "|sdkKey=" + sdkKey + "|debug=" + debug;
        networks.put(netWork, given);
        LogUtil.d("initNetwork " + netWork + " " + given);
    }

    public void initPlatform(EnumUtil.Platform platform, boolean debug, String id, String key, String appKey, String sdkKey) {
        String given = "id=" + id + "|key=" + key + "|appKey=" + appKey + "|sdkKey=" + sdkKey + "|debug=" + debug;
        platforms.put(platform, given);
        LogUtil.d("initPlatform " + platform + " " + given);
    }

    /**
     * valueOf is case sensitive: "xiaomi" matches, while "Xiaomi" is logged as unknown and
     * skipped; a null name throws NullPointerException, which is also caught.
     */
    public void initNetworkByName(String name, boolean debug, String appId, String appKey, String sdkKey) {
        EnumUtil.NetWork netWork;
        try {
            netWork = EnumUtil.NetWork.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtil.e("initNetworkByName: unknown network " + name);
            return;
        }
        initNetwork(netWork, debug, appId, appKey, sdkKey);
    }

    public void initApplication(Application application) {
        // Replaces any earlier application reference.
        this.application = application;
        LogUtil.d("initApplication " + application);
    }
}
