package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yb.adsdk.R;

import ybad.PayButton;

/**
 * State of the floating pay button that PayBtnCountDown and PayBtnStatusCountDown read.
 */
public class PayBtnManager {
    static int second_count;
    static CountDownTimer countDownTimer;
    static PayButton mPayBtn;
    static int endTopPos;
    static int change_status_count;
    static boolean mShowBtn = true;

    /** Adds the pay button, an image docked at the right edge, to the activity. */
    static void CreatBtn(Activity activity) {
        ImageView view = new ImageView(activity);
        view.setImageResource(R.drawable.pay_btn_s);
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mPayBtn = new PayButton(view);
    }
}
