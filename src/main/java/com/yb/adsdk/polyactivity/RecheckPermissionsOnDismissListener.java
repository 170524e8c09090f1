/*
 * Dismiss handler that calls PermissionsActivity.checkPermissions(true) each time its dialog is
 * dismissed; it differs from PermissionsDismissListener only in passing true.
 */
package com.yb.adsdk.polyactivity;

import android.content.DialogInterface;

class RecheckPermissionsOnDismissListener implements DialogInterface.OnDismissListener {
    final PermissionsActivity permissionsActivity;

    RecheckPermissionsOnDismissListener(PermissionsActivity permissionsActivity) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        permissionsActivity.checkPermissions(true);
    }
}
