/*
 * Opens CustomerServiceActivity from the given activity, which must be non-null.
 */
package ybad;

import android.app.Activity;
import android.content.Intent;

import com.yb.customerservice.CustomerServiceActivity;

public class CustomerServiceLauncher {
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, CustomerServiceActivity.class));
    }
}
