/*
 * Looks the key up in Umeng's remote config and returns its value as a string.
 */
package ybad;

import android.content.Context;

import com.umeng.cconfig.UMRemoteConfig;

public class ABTestHelper {
    public static String getABGroupId(Context context, String key) {
        return UMRemoteConfig.getInstance().getConfigValue(key);
    }
}
