/*
 * Loads and shows a Xiaomi splash ad in one step, so showAd has nothing to do. loadAd builds a new
 * MMAdSplash on each call and configures it for a 1080x1920 view inside the splash container from
 * SDKBridge. The SDK then displays the ad there. The listener maps show and click to status
 * changes, while both dismissal and error end the splash through finishSplash, which tells
 * mChannelSDKListener the splash is over.
 */
package com.yb.adsdk.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class SplashAdAgent extends AdAgent {
    private MMAdSplash splashAd;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public boolean isReady() {
        return isCached();
    }

    @Override
    public void loadAd() {
        LogUtil.d("splash: 小米开屏加载");
        // Each load makes a fresh SDK object, replacing the previous one.
        splashAd = new MMAdSplash(SDKBridge.getContext(), mAdUnitProp.adKey);
        splashAd.onCreate();

        setAdStatusChange(AdStatus.onLoadAdStart);
        MMAdConfig mAdConfig = new MMAdConfig();
        //开屏广告配置
        // 支持拉起第三方应用
        mAdConfig.supportDeeplink = true;
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        // 开屏view的宽高
        mAdConfig.viewWidth = 1080;
        mAdConfig.viewHeight = 1920;
        //开屏图片加载超时时间
        mAdConfig.splashAdTimeOut = 5000;

        // The host activity and the container view are both taken from SDKBridge at load time.
        mAdConfig.setSplashActivity(SDKBridge.getActivity());
        mAdConfig.setSplashContainer(SDKBridge.getSplashContainer());

        // 加载开屏广告
        splashAd.load(mAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.d("splash: 小米开屏回调 onAdShow");
                setAdStatusChange(AdStatus.onShowAd);
            }

            @Override
            public void onAdClicked() {
                LogUtil.d("splash: 小米开屏回调 onAdClicked");
                setAdStatusChange(AdStatus.onClickAd);
            }

            @Override
            public void onAdDismissed() {
                LogUtil.d("splash: 小米开屏回调 onAdDismissed");
                finishSplash();
            }

            @Override
            public void onAdSkip() {
                // A skip only logs here; finishSplash runs only from onAdDismissed and onError.
                LogUtil.d("splash: 小米开屏回调 onAdSkip");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                LogUtil.d("splash: 小米开屏回调 onError： errorCord:" + mmAdError.errorCode + "|errorMsg:" + mmAdError.errorMessage);
                //预加载失败
                setAdStatusChange(AdStatus.onLoadAdError, mmAdError.errorMessage);
                // Finishing on error as well keeps the app from waiting on a splash that will not
                // show.
                finishSplash();
            }
        });
    }

    /**
     * Without a listener the end of the splash is only logged and the host is not notified.
     */
    private void finishSplash() {
        logDebug("jumpToMainActivity");
        logDebug(mChannelSDKListener + "");
        if (mChannelSDKListener != null) {
            mChannelSDKListener.onChannelShowSplashFinished();
        }
    }

    /**
     * Debug lines are written under TAG only when LogUtil logging is enabled.
     */
    private void logDebug(String s) {
        if (LogUtil.isLogEnable()) {
            Log.d(TAG, s);
        }
    }

    @Override
    public void showAd() {
    }
}
