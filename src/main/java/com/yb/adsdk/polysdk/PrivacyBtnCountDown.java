/*
 * Countdown timer that keeps two image views and passes them to
 * PrivacyEnter.destoryPrivacyBtnCountDown on every tick; the end of the countdown does nothing.
 */
package com.yb.adsdk.polysdk;

import android.os.CountDownTimer;
import android.widget.ImageView;

final class PrivacyBtnCountDown extends CountDownTimer{
    final ImageView firstImage;
    final ImageView secondImage;
    PrivacyBtnCountDown(long millisInFuture, long countDownInterval, ImageView firstImage, ImageView secondImage) {
        super(millisInFuture, countDownInterval);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Called every interval, not only once at the end of the countdown.
        PrivacyEnter.destoryPrivacyBtnCountDown(firstImage, secondImage);
    }

    @Override
    public void onFinish() {

    }
}
