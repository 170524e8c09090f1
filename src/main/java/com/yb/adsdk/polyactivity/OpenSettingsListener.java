/*
 * View click handler that opens the system Settings screen (Settings.ACTION_SETTINGS) from the
 * stored activity, not the app-specific page that OpenAppSettingsListener opens.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {
    final Activity hostActivity;

    OpenSettingsListener(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        hostActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
