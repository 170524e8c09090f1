/*
 * Countdown timer that calls AdTimerManager.onUpdate on each tick and does nothing when the
 * countdown ends.
 */
package com.yb.adsdk.polysdk;

import android.os.CountDownTimer;

final class AdTimerCountDown extends CountDownTimer{
    AdTimerCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AdTimerManager.onUpdate();
    }

    @Override
    public void onFinish() {

    }
}
