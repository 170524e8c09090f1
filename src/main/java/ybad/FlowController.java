/*
 * Moves the app through three screens by launching the next one from the top activity; position is
 * static and only grows.
 */
package ybad;

import android.app.Activity;
import android.content.Intent;

import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polysdk.InitManager;

/**
 * Start-up screens in order: 0 ExcuteInitActivity (where the flow starts), 1 SplashActivity,
 * 2 the game's main activity.
 */
public class FlowController {
    private static final int LAST = 2;
    private static int position = 0;

    public static void proceed() {
        proceed(0);
    }

    public static void proceed(int skip) {
        // From 0, skip 0 goes to 1 (SplashActivity) and skip 1 goes to 2; past 2, or with no top
        // activity, nothing changes.
        int next = position + 1 + skip;
        Activity top = PolyManager.getTopActivity();
        if (next > LAST || top == null) return;
        position = next;
        Intent intent = new Intent();
        intent.setClassName(top, next == 1 ? SplashActivity.class.getName() : InitManager.MAIN_ACTIVITY);
        top.startActivityForResult(intent, 100);
    }
}
