/*
 * Ends the app: finishes each non-null activity of the three PolyManager reports, then kills the
 * current process.
 */
package com.yb.adsdk.core;

import android.app.Activity;
import android.os.Process;

import ybad.PolyManager;

public class InitUtils {
    /** Finishes the SDK's known activities, then ends the process. */
    public static void exit() {
        Activity[] activities = {PolyManager.getTopActivity(), PolyManager.getUnityActivity(),
                PolyManager.getInstance().getAdsActivity()};
        for (Activity activity : activities) {
            if (activity != null) activity.finish();
        }
        // finish() only schedules each close, and the process is killed right after.
        Process.killProcess(Process.myPid());
    }
}
