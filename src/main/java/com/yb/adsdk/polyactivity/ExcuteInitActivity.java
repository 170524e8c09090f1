package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.FlowController;

/**
 * Runs SDK start-up behind a blank view and finishes once remote config loads or its timeout
 * fires, whichever comes first.
 */
public class ExcuteInitActivity extends Activity {

    private static final String TAG = "MainActivity";
    /**
     * Static, so only the first instance in a process runs start-up; later instances return from
     * onCreate without finishing.
     */
    private static boolean firstLaunch = true;
    private static long fetchStartTime;
    private String pendingMessage = "";
    CountDownTimer fetchTimer;
    static final Object lock = new Object();
    static boolean configLoaded;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult:" + requestCode + "|" + resultCode);
        // Only request code 100 is treated as expected. Any other code sets result 1 first, and
        // both paths end start-up.
        if (requestCode == 100) {
            Log.d(TAG, "Unity初始化准备");
        } else {
            Log.d(TAG, "意外发生了");
            setResult(1);
        }
        finishInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setContentView(new View(this));
        if (!firstLaunch) return;
        firstLaunch = false;
        SDKBridge.setActivity(this);
        SDKBridge.pushAgent_onAppStart(this);
        InitManager.launcher();
        setResult(0);
        Log.d(TAG, "<----------------------启动----------------------->");
        Log.i(TAG, "<------------------------初始化开始------------------------->");
        // With no listener, the activity finishes without calling finishInit, so OnInitEnd never
        // fires.
        if (InitManager.initListener == null) {
            Log.e(TAG, "initListener is null");
            LogUtil.exShowToast(this, "初始化失败");
            finish();
            return;
        }
        if (InitManager.isFirstBlood()) {
            initFirstBlood();
        } else {
            initNormal();
        }
        if (RemoteConfig.CRAZY_NETWORK_CHECKER) {
            NetErrorDialog.crazyPopStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public synchronized void delayInit() {
        LogUtil.d("delayInit");
        fetchRemoteConfig();
        InitManager.initListener.OnInitAnalytics();
    }

    final void initPolyAndWaterFall() {
        LogUtil.d("initPolyAndWaterFall");
        // Guarded by isInitWaterfall, so repeat calls from the timer initialise the waterfalls
        // only once.
        if (InitManager.isInitWaterfall) return;
        SDKBridge.initSplashWaterFall(SDKBridge.getActivity());
        SDKBridge.initWaterFall(SDKBridge.getActivity());
        SDKBridge.preloadAd(SDKBridge.getActivity());
        InitManager.isInitWaterfall = true;
    }

    private void initFirstBlood() {
        delayInit();
        if (InitManager.HAS_SPLASH_AD || InitManager.HAS_FIRST_SPLASH_AD) {
            FlowController.proceed();
        } else {
            LogUtil.d("开屏不启动");
            // Plain finish, not finishInit; OnInitEnd comes later from the config listener or the
            // timeout.
            finish();
            FlowController.proceed(1);
        }
    }

    private void initNormal() {
        LogUtil.d("excuteInit");
        SDKBridge.initSplashWaterFall(SDKBridge.getActivity());
        if (InitManager.HAS_SPLASH_AD) {
            FlowController.proceed();
        } else {
            LogUtil.d("开屏不启动");
            // With no splash ad, start-up ends here, before the flow moves on.
            finishInit();
            FlowController.proceed(1);
        }
    }

    final synchronized void finishInit() {
        InitManager.initListener.OnInitEnd();
        Log.i(TAG, "<----------------------初始化完成----------------------->");
        finish();
    }

    private void fetchRemoteConfig() {
        LogUtil.d("fetch start");
        fetchStartTime = System.currentTimeMillis();
        RemoteConfig.setListener(new ConfigLoadListener(this));
        // 5000 ms total with a 10000 ms interval, so there is no tick and onFinish fires after 5
        // s.
        fetchTimer = new ConfigTimeoutTimer(this, 5000L, 10000L).start();
    }
}
