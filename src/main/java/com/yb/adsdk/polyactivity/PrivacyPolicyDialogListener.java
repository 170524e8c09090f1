/*
 * Dialog click handler that advances to PermissionsActivity's second privacy policy dialog,
 * ignoring which button fired it and leaving the clicked dialog's own closing to the dialog.
 */
package com.yb.adsdk.polyactivity;

import android.content.DialogInterface;

class PrivacyPolicyDialogListener implements DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity;

    PrivacyPolicyDialogListener(PermissionsActivity permissionsActivity) {
        this.permissionsActivity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionsActivity.showSecondPrivacyPolicyDialog();
    }
}
