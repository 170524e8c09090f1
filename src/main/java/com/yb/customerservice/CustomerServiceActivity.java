/*
 * Shows the customer service layout and wires its close button to CloseClickListener, which
 * finishes this activity with no transition animation.
 */
package com.yb.customerservice;

import android.app.Activity;
import android.os.Bundle;

import com.yb.adsdk.R;

public class CustomerServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_kf);
        findViewById(R.id.btn_kf_close).setOnClickListener(new CloseClickListener( this));

    }

}
