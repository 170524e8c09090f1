/*
 * Dialog click handler that moves on to PermissionsActivity's first permission dialog and stores
 * permission=false in the privacy_config preferences, matching PermissionDialogListener line for
 * line.
 */
package com.yb.adsdk.polyactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity;

    PrivacyAgreeListener(PermissionsActivity permissionsActivity) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionsActivity.showPermissionDialog1();
        SharedPreferences.Editor editor = permissionsActivity.getSharedPreferences("privacy_config", Context.MODE_PRIVATE).edit();
        // The key is set to false on every click, so pressing the button twice leaves the same
        // stored value.
        editor.putBoolean("permission", false);
        editor.apply();
    }
}
