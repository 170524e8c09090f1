package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;

import androidx.annotation.Keep;

import com.yb.adsdk.R;

import ybad.PolyManager;

@Keep
public class NetErrorDialog {

    private static View dialogContainer;
    static View dialogView;
    /**
     * Used as both total and interval: onFinish fires after 20 s with no tick before it.
     */
    private static int GAP = 20000;

    public static void crazyPopStart() {
        new NetErrorTimer(GAP, GAP).start();
    }

    public static void popDialog(Activity activity) {
        // Ads are disabled on every call, including re-shows.
        PolyManager.getInstance().setAdsEnabled(false);
        Log.e("PolyManager", "popDialog");
        // The layout is inflated and attached only to the first activity passed in; later calls
        // just make that same view visible again.
        if (dialogContainer == null) {
            Log.e("PolyManager", "init popDialog");
            dialogContainer = activity.getLayoutInflater().inflate(R.layout.hf_activity_netdialog, null);
            dialogView = dialogContainer.findViewById(R.id.hf_activity_net_dialog);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            activity.addContentView(dialogContainer, params);
            Button buttonConfirm = dialogContainer.findViewById(R.id.button_confirm);
            Button buttonCancel = dialogContainer.findViewById(R.id.button_cancel);
            buttonConfirm.setOnClickListener(new OpenSettingsListener(activity));
            buttonCancel.setOnClickListener(new HideNetErrorListener());
        } else {
            Log.e("PolyManager", "show popDialog");
            dialogView.setVisibility(View.VISIBLE);
            dialogView.requestLayout();

        }
    }
}
