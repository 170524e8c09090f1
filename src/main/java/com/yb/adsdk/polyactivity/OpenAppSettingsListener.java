/*
 * Dialog button handler that asks PermissionsActivity to open its app settings, then sets the
 * activity's isRequireCheck field to true after that call returns.
 */
package com.yb.adsdk.polyactivity;

import android.content.DialogInterface;

class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity ;
    OpenAppSettingsListener(PermissionsActivity permissionsActivity ) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionsActivity.startAppSettings();
        permissionsActivity.isRequireCheck = true;
    }
}
