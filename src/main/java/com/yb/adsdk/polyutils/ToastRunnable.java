/*
 * Runnable that shows a long toast with the stored context and message when run; LogUtil.showToast
 * posts it to the UI thread.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
