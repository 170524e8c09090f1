package com.yb.adsdk.polysdk;

import com.yb.adsdk.polyutils.LogUtil;

/** Records that a payment is under way; it grants nothing. */
public class UnclockSplashManager {
    public static boolean isPaying;

    public static void IsPay() {
        isPaying = true;
        LogUtil.d("payment under way");
    }
}
