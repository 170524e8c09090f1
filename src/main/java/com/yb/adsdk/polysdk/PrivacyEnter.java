package com.yb.adsdk.polysdk;

import android.view.View;
import android.widget.ImageView;

/** The privacy entry images that PrivacyBtnCountDown takes down. */
public class PrivacyEnter {
    static void destoryPrivacyBtnCountDown(ImageView firstImage, ImageView secondImage) {
        firstImage.setVisibility(View.GONE);
        secondImage.setVisibility(View.GONE);
    }
}
