package com.yb.adsdk.polyutils;

public class EnumUtil {
    /**
     * PolyManager indexes an int[6] by ordinal: keep exactly these six, in this order.
     */
    public enum AdType {
        Splash, Banner, InterVideo, RewardVideo, Native, InterImage
    }

    public enum NetWork {
        two, mintegral, mobrain, oppo, bytedance, topon, xiaomi
    }

    public enum Platform {
        oppo, xiaomi
    }

    public enum PayType {
        AliPayH5, WeChatH5
    }
}
