/*
 * On each tick, checks that the shared pay button exists, is docked at the edge, is visible and
 * sits at the same top position as last recorded. Fourteen such ticks in a row trigger
 * updateStatus with PayBtnManager.mShowBtn, and the count then resets.
 */
package com.yb.adsdk.polysdk;

import android.os.CountDownTimer;
import android.view.View;

import ybad.PayButton;

final class PayBtnStatusCountDown extends CountDownTimer{
    PayBtnStatusCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if ((PayBtnManager.mPayBtn != null) &&
                (PayBtnManager.mPayBtn.getDockState() == PayButton.PayButtonDock.edge) &&
                (PayBtnManager.mPayBtn.getView().getVisibility() == View.VISIBLE) &&
                PayBtnManager.endTopPos == PayBtnManager.mPayBtn.getView().getTop()
        ) {
            PayBtnManager.change_status_count++;
            // Example: with a 1000 ms interval, the button must stay docked, visible and still for
            // 14 ticks, about 14 seconds, before its status updates; the counter then starts again
            // from zero.
            if (PayBtnManager.change_status_count == 14){
                PayBtnManager.change_status_count = 0;
                PayBtnManager.mPayBtn.updateStatus(PayBtnManager.mPayBtn, PayBtnManager.mShowBtn);
            }
        } else {
            // Records the new top (when there is a button) and restarts the count, so any movement
            // delays the update.
            if (PayBtnManager.mPayBtn != null) {
                PayBtnManager.endTopPos = PayBtnManager.mPayBtn.getView().getTop();
            }
            PayBtnManager.change_status_count = 0;
        }
    }

    @Override
    public void onFinish() {

    }
}
