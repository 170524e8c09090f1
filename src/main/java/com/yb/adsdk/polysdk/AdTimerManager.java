/*
 * Keeps a static count of onUpdate calls, logging the new total after each increment.
 */
package com.yb.adsdk.polysdk;

import com.yb.adsdk.polyutils.LogUtil;

/** Counts the ticks of AdTimerCountDown. */
public class AdTimerManager {
    static int ticks;

    static void onUpdate() {
        ticks++;
        LogUtil.d("AdTimerManager.onUpdate:" + ticks);
    }
}
