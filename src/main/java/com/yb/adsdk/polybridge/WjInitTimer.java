/*
 * A CountDownTimer that, once millisInFuture has elapsed, passes the application, class and key it
 * was built with to SDKBridge.wjOnInit; the interval only sets how often the empty onTick runs.
 */
package com.yb.adsdk.polybridge;

import android.app.Application;
import android.os.CountDownTimer;

/**
 * Runs the deferred WJ init once the time is up; ticks do nothing.
 */
final class WjInitTimer extends CountDownTimer {
    final Application application;
    final Class cls;
    final String key;

    WjInitTimer(long millisInFuture, long countDownInterval, Application application, Class cls, String key) {
        super(millisInFuture, countDownInterval);
        this.application = application;
        this.cls = cls;
        this.key = key;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        SDKBridge.wjOnInit(application, cls, key);
    }
}
