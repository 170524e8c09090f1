/*
 * Closes the owning CustomerServiceActivity on click; passing 0, 0 to overridePendingTransition
 * right after finish suppresses the exit animation.
 */
package com.yb.customerservice;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CustomerServiceActivity activity;

    CloseClickListener(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);

    }

}
