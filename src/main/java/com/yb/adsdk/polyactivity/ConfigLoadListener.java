package com.yb.adsdk.polyactivity;

import com.yb.adsdk.listener.RemoteConfigChangeListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;

class ConfigLoadListener implements RemoteConfigChangeListener {
    final ExcuteInitActivity activity;

    ConfigLoadListener(ExcuteInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActiveComplete() {
        // Shares the lock and flag with ConfigTimeoutTimer, so only the first of the two reports
        // the config as loaded and ends start-up.
        synchronized (ExcuteInitActivity.lock) {
            if (ExcuteInitActivity.configLoaded) {
                LogUtil.d("onActiveComplete late");
                return;
            }
            LogUtil.showToast(SDKBridge.getActivity(), "远端配置加载完成");
            LogUtil.d("on active complete");
            ExcuteInitActivity.configLoaded = true;
            InitManager.initListener.OnLoadedRemoteConfig();
            activity.initPolyAndWaterFall();
            activity.finishInit();
            // The timer is cancelled after start-up ends; if it already fired, the flag makes this
            // path log and return.
            activity.fetchTimer.cancel();
        }
    }
}
