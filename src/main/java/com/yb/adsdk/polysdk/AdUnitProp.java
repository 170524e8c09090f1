/*
 * Plain settings for one ad unit: its position, price, network, ids and type, with dump giving
 * them as one "|"-joined line.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import com.yb.adsdk.polyutils.EnumUtil;

public class AdUnitProp {
    public int index;
    public double ECPM;
    public EnumUtil.NetWork network;
    public String appId;
    public String adKey;
    public EnumUtil.AdType adType;

    /**
     * index is what AgentLoadEndListener hands to loadNextAsync when this unit's load ends.
     */
    public AdUnitProp(int index, double ECPM, EnumUtil.NetWork network, String appId, String adKey, EnumUtil.AdType adType) {
        this.index = index;
        this.ECPM = ECPM;
        this.network = network;
        this.appId = appId;
        this.adKey = adKey;
        this.adType = adType;
    }

    public String dump() {
        return "index:" + index + "|ECPM:" + ECPM + "|network:" + network + "|appId:" + appId
                + "|adKey:" + adKey + "|adType:" + adType;
    }

    /**
     * Writes dump() to the Android debug log under the given tag.
     */
    public void dump(String tag) {
        Log.d(tag, dump());
    }
}
