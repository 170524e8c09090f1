/*
 * Counts ticks into the shared PayBtnManager.second_count and, on the tick where it reaches
 * targetSecond, creates the pay button for the stored activity and cancels the shared
 * PayBtnManager.countDownTimer.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.os.CountDownTimer;

final class PayBtnCountDown extends CountDownTimer{
    final int targetSecond;
    final Activity activity;

    PayBtnCountDown(long millisInFuture, long countDownInterval, int targetSecond, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.targetSecond = targetSecond;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PayBtnManager.second_count++;
        // Equality test: if second_count is already above targetSecond, this timer never creates
        // the button.
        if (PayBtnManager.second_count == targetSecond) {
            PayBtnManager.CreatBtn(activity);
            PayBtnManager.countDownTimer.cancel();
        }
    }

    @Override
    public void onFinish() {

    }
}
