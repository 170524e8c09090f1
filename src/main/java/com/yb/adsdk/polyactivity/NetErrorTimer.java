/*
 * One-shot countdown whose ticks do nothing; when it ends it logs, shows NetErrorDialog over the
 * Unity activity if NetStateChecker reports no connection, then calls
 * NetErrorDialog.crazyPopStart.
 */
package com.yb.adsdk.polyactivity;

import android.os.CountDownTimer;

import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.NetStateChecker;

final  class NetErrorTimer extends CountDownTimer {



    NetErrorTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        LogUtil.d("Test","触发检测");
        // With no Unity activity stored, neither the connection check nor the dialog runs, but
        // crazyPopStart still does.
        if (SDKBridge.getUnityPlayerActivity() != null) {
            if(! NetStateChecker.isConnected(SDKBridge.getUnityPlayerActivity())) {
                NetErrorDialog.popDialog(SDKBridge.getUnityPlayerActivity());
            }
        }
        NetErrorDialog.crazyPopStart();

    }
}
