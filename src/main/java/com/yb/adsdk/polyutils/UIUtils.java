/*
 * Converts pixels to dp, rounded to the nearest whole number: 300 px at density 2.0 gives 150.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;

public class UIUtils {
    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
