package com.yb.adsdk.polyactivity;

import android.view.View;

import ybad.PolyManager;

final class HideNetErrorListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Needs the static NetErrorDialog.dialogView to be set. Hides it, then turns ads back on.
        NetErrorDialog.dialogView.setVisibility(View.INVISIBLE);
        PolyManager.getInstance().setAdsEnabled(true);
    }
}
