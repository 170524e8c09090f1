package com.yb.adsdk.polyactivity;

import android.content.DialogInterface;

import com.yb.adsdk.core.InitUtils;

class ExitOnConfirmListener implements DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity;

    ExitOnConfirmListener(PermissionsActivity permissionsActivity) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets the result before finish(), because a result set after finishing may not reach the
        // caller.
        permissionsActivity.setResult(PermissionsActivity.PERMISSIONS_DENIED);
        permissionsActivity.finish();
        InitUtils.exit();
    }
}
