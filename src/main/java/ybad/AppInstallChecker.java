/*
 * Sends the "app_install" event once, on the first launch, and stores a flag so it is not sent
 * twice.
 */
package ybad;

import android.content.Context;
import android.content.SharedPreferences;

import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;

public class AppInstallChecker {
    /** On the first launch, reports the install event once. */
    public static void checkOnStart() {
        // Once lostFirstBlood has run, nothing more is checked.
        if (!InitManager.isFirstBlood()) return;
        Context context = PolyManager.getAppContext() != null ? PolyManager.getAppContext() : PolyManager.getTopActivity();
        SharedPreferences prefs = context.getSharedPreferences("poly_sdk_config", Context.MODE_PRIVATE);
        if (prefs.getBoolean("install_reported", false)) return;
        LogUtil.d("app install");
        ErrorReporter.trackCustomEvent("app_install", "");
        // Set after the event is sent; apply() writes it in the background.
        prefs.edit().putBoolean("install_reported", true).apply();
    }
}
