package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.adsdk.R;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdUnitPropS;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.FlowController;
import ybad.PolyManager;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private FrameLayout splashContainer;
    private boolean wasStopped;
    private CountDownTimer splashTimer;

    private ChannelSDKListener createAdListener() {
        return new SplashChannelListener(this);
    }

    /**
     * Nulled after cancel, so repeat calls are no-ops.
     */
    final void cancelSplashTimer() {
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }

    final void goToMainActivity() {
        Log.d(TAG, "goToMainActivity");
        // The timeout is stopped, so it cannot move on a second time. The ad views are cleared
        // before finishing; the flow moves on only after finish.
        cancelSplashTimer();
        splashContainer.removeAllViews();
        finish();
        FlowController.proceed();
    }

    @Override
    public void finish() {
        // Every finish of this activity, including the timeout path, skips the exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKBridge.pushAgent_onAppStart(this);
        // Must stay before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_ad_show);
        splashContainer = findViewById(R.id.splash_ad_container);
        ImageView appLogo = findViewById(R.id.app_logo);
        TextView appName = findViewById(R.id.app_name);

        appLogo.setImageResource(getApplicationInfo().icon);//将AndroidMainfest.xml中的应用logo

        appName.setText(getApplicationInfo().loadLabel(getPackageManager()));//将AndroidMainfest.xml中的应用名称

        SDKBridge.setSplashContainer(splashContainer);
        SDKBridge.setSplashActivity(this);
        // The special first-launch splash is used only on first blood with HAS_FIRST_SPLASH_AD;
        // otherwise the bridge loads the regular splash with this listener.
        if (InitManager.isFirstBlood() && InitManager.HAS_FIRST_SPLASH_AD) {
            LogUtil.d(TAG, "Special Splash");
            loadFirstSplashAd();
        } else {
            LogUtil.d(TAG, "Normal Splash");
            setupAdListener();
            SDKBridge.loadSplash();
        }
        // 6000 ms total and interval: onFinish fires once after 6 s with no tick before it.
        splashTimer = new SplashTimeoutTimer(this, 6000, 6000).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the splash cannot be skipped; the system normally handles Home
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Returning after the activity was stopped (for example after leaving through an ad) goes
        // straight on instead of showing the splash again.
        if (wasStopped) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    private void loadFirstSplashAd() {
        // For topon the first-splash ids are used. Otherwise NETWORK must name an EnumUtil.NetWork
        // constant, or valueOf throws IllegalArgumentException.
        AdUnitPropS props =
                InitManager.NETWORK.equals(EnumUtil.NetWork.topon.name()) ? new AdUnitPropS(EnumUtil.NetWork.topon,
                        EnumUtil.AdType.Splash,
                        InitManager.FIRST_SPLASH_APP_ID,
                        InitManager.FIRST_SPLASH_AD_KEY,
                        InitManager.FIRST_SPLASH_SOURCE_ID,
                        InitManager.FIRST_SPLASH_TOPON_AD_KEY
                ) : new AdUnitPropS(EnumUtil.NetWork.valueOf(InitManager.NETWORK),
                        EnumUtil.AdType.Splash,
                        RemoteConfig.NAK,
                        RemoteConfig.SK,
                        "",
                        "");
        ChannelSDKListener listener = createAdListener();
        Log.d(TAG, listener.toString());
        PolyManager.getInstance().loadFirstSplash(props, listener);
    }

    private void setupAdListener() {
        SDKBridge.setAdListener(createAdListener(), EnumUtil.AdType.Splash);
    }
}
