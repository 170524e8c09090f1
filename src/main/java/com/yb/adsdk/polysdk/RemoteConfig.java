/*
 * Holds SDK settings as public static fields with local defaults, and overwrites them from Umeng
 * remote config values. init turns automatic updates off and registers a status listener. After
 * fetched values are activated, that listener calls initConfig. initConfig lists each tunable
 * field with a type and validity flag, reads the remote value for each name, validates it and
 * writes it into the field of the same name by reflection. dumpParam formats the channel and four
 * current keys for logging, and setListener stores the callback that is told after activation.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.yb.adsdk.listener.RemoteConfigChangeListener;
import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ybad.ErrorReporter;
import ybad.RemoteConfigEntry;

@Keep
public class RemoteConfig {
    /**
     * Entries registered by initConfig; each name must match a declared static field of this
     * class, because getDeclaredField looks it up by that string.
     */
    private static List<RemoteConfigEntry> configList = new ArrayList<RemoteConfigEntry>();
    /**
     * Bit flags for checkValue that combine with |; for example FLAG_NON_EMPTY | FLAG_NON_ZERO =
     * 0x11 rejects both "" and "0".
     */
    public static final int FLAG_NON_EMPTY = 0x01;
    public static final int FLAG_NON_ZERO = 0x10;

    public static boolean WJ_ENABLE = true;
    public static String Xiaomi_AppKey = "";
    public static int LAUNCH_FREE_INTER;
    public static int NOVICE_FREE_INTER;
    public static int DAILY_FREE_INTER;
    public static boolean NEED_PERMANENT_PRIVACY;
    public static int DESTORY_PERMANENT_PRIVACY_TIME;
    public static boolean PAY_MODE;
    public static boolean DEBUG_MODE;
    public static int EX_REWARD_COOL_DOWN = 180000;
    /**
     * Stays at Integer.MAX_VALUE unless a remote value replaces it.
     */
    public static int INTER_AD_GAP = Integer.MAX_VALUE;
    public static int INTERIMAGAE_COUNT_DOWN = Integer.MAX_VALUE;
    public static boolean CRAZY_NETWORK_CHECKER;

    public static String NAK = "";
    public static String IVK = "";
    public static String RVK = "";
    public static String SK = "";
    public static String BK = "";
    public static String BSK = "";
    public static String NK = "";
    public static String IMK = "";

    /**
     * Set through setListener and read by RemoteConfigStatusListener after activation; null means
     * no one is told.
     */
    static RemoteConfigChangeListener listener;

    // Rejects null values, and empty or "0" values when the matching flag is set
    private static boolean checkValue(String value, int flag) {
        boolean ret = true;
        if (value == null) return false;
        if (((flag & FLAG_NON_EMPTY) != 0) && (value.equals(""))) ret = false;
        if (((flag & FLAG_NON_ZERO) != 0) && (value.equals("0"))) ret = false;
        return ret;
    }

    /**
     * Reads the current static values, so values fetched remotely appear only after initConfig has
     * run.
     */
    public static String dumpParam() {
        StringBuilder sb = new StringBuilder();
        sb.append("[um_app_channel:" + InitManager.um_app_channel + "]");
        sb.append("[INTER_VIDEO_KEY:" + IVK + "]");
        sb.append("[REWARD_VIDEO_KEY:" + RVK + "]");
        sb.append("[BANNER_KEY:" + BK + "]");
        sb.append("[SPLASH_KEY:" + SK + "]");
        return sb.toString();
    }

    /**
     * Only registers settings and the listener. Because auto update is off, the listener activates
     * fetched values itself in onFetchComplete.
     */
    public static void init() {
        Log.i("RemoteConfig", "init");
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(false)
                .build());
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new RemoteConfigStatusListener());
    }

    public static void initConfig() {
        // Every entry uses FLAG_NON_EMPTY only, so a remote "0" is accepted and sets an int field
        // to 0.
        configList.add(new RemoteConfigEntry("EX_REWARD_COOL_DOWN", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("INTER_AD_GAP", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("LAUNCH_FREE_INTER", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("INTERIMAGAE_COUNT_DOWN", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("DAILY_FREE_INTER", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("NOVICE_FREE_INTER", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("DEBUG_MODE", "bool", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("WJ_ENABLE", "bool", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("NEED_PERMANENT_PRIVACY", "bool", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("DESTORY_PERMANENT_PRIVACY_TIME", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("PAY_MODE", "bool", FLAG_NON_EMPTY));

        configList.add(new RemoteConfigEntry("NAK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("IVK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("RVK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("SK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("BK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("BSK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("NK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigEntry("IMK", "string", FLAG_NON_EMPTY));

        // A single try wraps the whole loop. The first failure stops all remaining entries, for
        // example Integer.parseInt on "abc" or a name with no matching field. Fields set earlier
        // keep their new values.
        try {
            for (RemoteConfigEntry entry : configList) {
                String newValue = UMRemoteConfig.getInstance().getConfigValue(entry.name);
                Field field = RemoteConfig.class.getDeclaredField(entry.name);
                // A value that fails checkValue leaves the field's current value in place, so
                // local defaults survive remote keys that are missing or empty.
                if (checkValue(newValue, entry.flag)) {
                    if (entry.type.equals("int")) {
                        // For static fields, reflection ignores the target object argument, so
                        // passing RemoteConfig.class works.
                        field.setInt(RemoteConfig.class, Integer.parseInt(newValue));
                    }
                    if (entry.type.equals("string")) {
                        field.set(RemoteConfig.class, newValue);
                    }
                    // Only the exact strings "true" and "false" change a bool field; any other
                    // value, such as "1" or "TRUE", is not applied.
                    if (entry.type.equals("bool")) {
                        if (newValue.equals("true")) {
                            field.set(RemoteConfig.class, true);
                        }
                        if (newValue.equals("false")) {
                            field.set(RemoteConfig.class, false);
                        }
                    }
                }
                // Logs the remote value and the resulting local value for every entry, applied or
                // not; LogUtil.d prints only when logging is enabled.
                LogUtil.d(entry.name + "|Remote:" + newValue + "|Local:" + field.get(RemoteConfig.class));
            }
        } catch (Exception e) {
            ErrorReporter.report("RemoteConfigError", e.getMessage());
            Log.e("RemoteConfig", "RemoteConfigError:", e);
        }
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    public static void setListener(RemoteConfigChangeListener listener) {
        RemoteConfig.listener = listener;
    }
}
