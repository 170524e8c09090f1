/*
 * Dialog click handler that brings back PermissionsActivity's first permission dialog on the same
 * click that writes the flag to private shared preferences.
 */
package com.yb.adsdk.polyactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Does the same as PrivacyAgreeListener: shows the first permission dialog again and stores
 * permission=false in "privacy_config".
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity;

    PermissionDialogListener(PermissionsActivity permissionsActivity) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionsActivity.showPermissionDialog1();
        SharedPreferences.Editor editor = permissionsActivity.getSharedPreferences("privacy_config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("permission", false);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees false, but a process crash before the write may lose it.
        editor.apply();
    }
}
