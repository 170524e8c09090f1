/*
 * Dialog click handler that calls InitUtils.exit whatever button was pressed, without setting a
 * result on PermissionsActivity or finishing it first.
 */
package com.yb.adsdk.polyactivity;

import android.content.DialogInterface;

import com.yb.adsdk.core.InitUtils;

class ExitAppListener implements  DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity ;
    ExitAppListener(PermissionsActivity permissionsActivity ) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InitUtils.exit();
    }
}
