/*
 * Dismiss handler that runs PermissionsActivity.checkPermissions() with no argument whenever its
 * dialog closes, whether by a button, back press or code.
 */
package com.yb.adsdk.polyactivity;

import android.content.DialogInterface;

class PermissionsDismissListener implements DialogInterface.OnDismissListener {
    final PermissionsActivity permissionsActivity;

    PermissionsDismissListener(PermissionsActivity permissionsActivity) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        permissionsActivity.checkPermissions();
    }
}
