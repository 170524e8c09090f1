/*
 * Checks runtime permissions against the context given at construction: lacksPermissions reports
 * whether any is denied, and shouldShowRequestPermissionRationale whether the system would show a
 * rationale for any.
 */
package com.yb.adsdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context;
    }

    /** True when any permission is not granted; the rationale is handled after the request. */
    public boolean lacksPermissions(boolean checkRationale, String... permissions) {
        // Stops at the first denied permission; an empty list gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            // The context must be an Activity here, else the cast throws ClassCastException.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
                return true;
            }
        }
        return false;
    }
}
