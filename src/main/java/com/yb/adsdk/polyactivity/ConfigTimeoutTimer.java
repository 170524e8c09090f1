package com.yb.adsdk.polyactivity;

import android.os.CountDownTimer;

import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;

class ConfigTimeoutTimer extends CountDownTimer {
    final ExcuteInitActivity activity;

    ConfigTimeoutTimer(ExcuteInitActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        synchronized (ExcuteInitActivity.lock) {
            // Config arrived first; waterfall init still runs and is guarded against repeats.
            if (ExcuteInitActivity.configLoaded) {
                activity.initPolyAndWaterFall();
                LogUtil.d("CountDownTimer late");
                return;
            }
            LogUtil.showToast(SDKBridge.getActivity(), "远端配置加载完成");
            // On timeout the config is reported as loaded anyway, so start-up continues without it
            // and the listener's later arrival is ignored.
            ExcuteInitActivity.configLoaded = true;
            LogUtil.d("fetch config time out");
            InitManager.initListener.OnLoadedRemoteConfig();
            LogUtil.d("h--远端配置加载完成 超时");
            activity.initPolyAndWaterFall();
            activity.finishInit();
        }
    }
}
