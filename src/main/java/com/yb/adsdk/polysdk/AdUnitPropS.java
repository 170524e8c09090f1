package com.yb.adsdk.polysdk;

import com.yb.adsdk.polyutils.EnumUtil;

/**
 * A unit for the first-launch splash, with the extra ids some networks need.
 */
public class AdUnitPropS extends AdUnitProp {
    public String sourceId;
    public String toponAdKey;

    public AdUnitPropS(EnumUtil.NetWork network, EnumUtil.AdType adType, String appId, String adKey, String sourceId, String toponAdKey) {
        super(1, 0, network, appId, adKey, adType);
        this.sourceId = sourceId;
        this.toponAdKey = toponAdKey;
    }
}
