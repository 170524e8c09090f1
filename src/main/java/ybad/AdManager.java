/*
 * Static entry points that each forward one ad call to the PolyManager singleton; only
 * showExRewardVideo adds logic of its own, a cool-down between shows. Several names differ from
 * the PolyManager method they reach, so check the target before changing behaviour.
 */
package ybad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * What SDKBridge's ad calls reach: each is forwarded to PolyManager. "Ex" banner uses the
 * fallback banner agents.
 */
public class AdManager {
    /** -1 until the first Ex reward video is shown. */
    private static long lastExRewardTime = -1;

    public static void loadBanner() {
        PolyManager.getInstance().loadBanner();
    }

    /**
     * Showing a banner maps to loadBannerNow, not a separate show call.
     */
    public static void showBanner() {
        PolyManager.getInstance().loadBannerNow();
    }

    public static void closeBanner() {
        PolyManager.getInstance().closeBanner();
    }

    /**
     * Stopping and closing do the same thing here: both reach closeBanner.
     */
    public static void stopBanner() {
        PolyManager.getInstance().closeBanner();
    }

    public static void loadBannerWithParams(FrameLayout.LayoutParams layoutParams) {
        PolyManager.getInstance().loadBannerLayout(layoutParams);
    }

    public static void loadExBanner() {
        PolyManager.getInstance().loadBannerAgents();
    }

    public static void showExBanner() {
        PolyManager.getInstance().showBannerAgents();
    }

    public static void closeExBanner() {
        PolyManager.getInstance().closeBannerAgents();
    }

    public static void stopExBanner() {
        PolyManager.getInstance().closeBannerAgents();
    }

    public static void loadExBannerWithParams(FrameLayout.LayoutParams layoutParams) {
        // Unlike loadBannerWithParams, this goes to loadBannerLayoutNow.
        PolyManager.getInstance().loadBannerLayoutNow(layoutParams);
    }

    /**
     * Despite the load name, this asks PolyManager to show the splash.
     */
    public static void loadSplash() {
        PolyManager.getInstance().showSplash();
    }

    public static void loadNative() {
        PolyManager.getInstance().loadNativeAsync();
    }

    public static void showNative() {
        PolyManager.getInstance().showNativeAsync();
    }

    public static boolean isNativeReady() {
        return PolyManager.getInstance().isNativeAdReady();
    }

    /**
     * The width and height are passed to showNativeAd.
     */
    public static void loadNativeWithOptions(int width, int height) {
        PolyManager.getInstance().showNativeAd(width, height);
    }

    public static void loadInterImage() {
        PolyManager.getInstance().loadInterImage();
    }

    public static void showInterImage() {
        PolyManager.getInstance().showInterImage();
    }

    public static boolean isInterImageReady() {
        return PolyManager.getInstance().isInterImageReady();
    }

    public static void loadInterVideo() {
        PolyManager.getInstance().loadInterVideo();
    }

    public static void showInterVideo() {
        PolyManager.getInstance().showInterVideo();
    }

    public static boolean isInterVideoReady() {
        return PolyManager.getInstance().isInterVideoReady();
    }

    public static void loadRewardVideo() {
        PolyManager.getInstance().loadRewardVideo();
    }

    public static void showRewardVideo() {
        // Goes through showRewardVideoOnUi, the same call showExRewardVideo makes after its
        // cool-down.
        PolyManager.getInstance().showRewardVideoOnUi();
    }

    public static boolean isRewardVideoReady() {
        return PolyManager.getInstance().isRewardVideoReady();
    }

    /**
     * Shows a reward video only when RemoteConfig.EX_REWARD_COOL_DOWN ms have passed since the
     * last Ex show; the first call always shows.
     */
    public static void showExRewardVideo() {
        // elapsedRealtime counts from boot and is not moved by wall-clock changes, so the gap
        // cannot go negative.
        long now = SystemClock.elapsedRealtime();
        // Example: with a cool-down of 30000, a last show at 10000 and now at 25000, the gap of
        // 15000 is under 30000, so the call is dropped.
        if (lastExRewardTime >= 0 && now - lastExRewardTime < RemoteConfig.EX_REWARD_COOL_DOWN) {
            LogUtil.d("showExRewardVideo: cooling down, " + (now - lastExRewardTime) + " ms since the last");
            return;
        }
        // The time is stored before the show, so a show that fails still starts the cool-down.
        lastExRewardTime = now;
        PolyManager.getInstance().showRewardVideoOnUi();
    }

    // The flag is kept from the bridge's call; nothing reads it.
    public static void openSplashActivity(Activity activity, boolean flag) {
        // Starts SplashActivity on top of the given activity, which must not be null.
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    public static void delayLoadBanner(AdAgent adAgent, int delay) {
        // Runs on the main thread after delay milliseconds; the agent is held until then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> adAgent.loadAd(), delay);
    }
}
