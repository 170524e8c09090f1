/*
 * Static logging and toast helpers gated by two flags. logEnable gates debug logs and
 * logShowToast, while error logs and exShowToast always output. toastEnable gates showToast. Both
 * flags start false and change only through the setters.
 */
package com.yb.adsdk.polyutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

@Keep
public class LogUtil {

    private static String TAG = "GBLog";
    private static String TT_TAG = "TTLog";
    private static boolean logEnable = false;
    private static boolean toastEnable = false;

    public static void d(String msg) {
        if (logEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logEnable) {
            Log.d(tag, msg);
        }
    }

    public static void tt_d(String msg) {
        if (logEnable) {
            Log.d(TT_TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    /**
     * A null context is logged as an error even when logging is off; the toast itself still needs
     * logEnable.
     */
    public static void logShowToast(Context context, String msg) {
        if (context == null) {
            Log.e(TAG, "logShowToast:context is null");
            return;
        }
        if (logEnable) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void exShowToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } else {
            Log.e(TAG, "logShowToast:context is null");
        }
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void setLogEnable(boolean logEnable) {
        LogUtil.logEnable = logEnable;
    }

    /**
     * Example: "debug" or "beta" turns logging on, and "release" or any other value turns it off.
     * The comparison is case-sensitive, and a null build_mode throws NullPointerException.
     */
    public static void setLogEnable(String build_mode) {

        if (build_mode.equals("debug") || build_mode.equals("beta")) {
            LogUtil.logEnable = true;
        } else {
            LogUtil.logEnable = false;
        }
    }

    public static boolean isToastEnable() {
        return toastEnable;
    }

    public static void setToastEnable(boolean toastEnable) {
        LogUtil.toastEnable = toastEnable;
    }

    /**
     * If creating the toast throws, for example on a thread without a Looper, it retries on the UI
     * thread. That fallback casts context to Activity and throws ClassCastException for any other
     * context.
     */
    public static void showToast(final Context context, final String msg) {
        if (toastEnable) {
            try {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }catch(Exception e){
                ((Activity)context).runOnUiThread(new ToastRunnable(context, msg));
            }

        }
    }
}
