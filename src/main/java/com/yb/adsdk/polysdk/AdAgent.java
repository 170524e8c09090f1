/*
 * Base class for one ad unit: subclasses do the network work in init, loadAd and showAd, and
 * report progress through setAdStatusChange. That method updates the loading and cached flags and
 * tells the channel listener and onLoadEnd. Agents sort by value through compareTo, so a sorted
 * list puts the highest-valued unit first.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * One ad unit of one network. PolyManager fills the public fields when it creates the agent.
 */
public abstract class AdAgent implements Comparable<AdAgent> {
    public int index;
    public String TAG = "AdAgent";
    public AdUnitProp mAdUnitProp;
    public Context mContext;
    /**
     * Used for ordering only when positive; otherwise compareTo falls back to calECPM.
     */
    public double ECPM;
    public double calECPM;
    /**
     * Called with no null check on load success or error, so it must be set before any load ends.
     */
    public OnLoadEndListener onLoadEnd;
    public ChannelSDKListener mChannelSDKListener;
    protected Activity adsActivity;
    protected Activity unityActivity;
    private boolean loading;
    private boolean cached;

    public enum AdStatus {
        onLoadAdStart, onLoadAdFinished, onLoadAdError, onShowAd, onShowAdError, onClickAd, onCloseAd
    }

    public interface OnLoadEndListener {
        void onLoadEnd();
    }

    public abstract void init(Activity activity);

    public abstract boolean isReady();

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * The default ignores the layout params and does a plain load.
     */
    public void loadAd(FrameLayout.LayoutParams params) {
        loadAd();
    }

    public void firstLoadAd() {
        loadAd();
    }

    public void closeAd() {
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isCached() {
        return cached;
    }

    public String dump() {
        return TAG + "|ECPM:" + ECPM + "|calECPM:" + calECPM + "|loading:" + loading + "|cached:" + cached;
    }

    public void setChannelSDKListener(ChannelSDKListener listener) {
        mChannelSDKListener = listener;
    }

    public void setAdsActivity(Activity activity) {
        adsActivity = activity;
    }

    public void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    public void setAdStatusChange(AdStatus status) {
        setAdStatusChange(status, "");
    }

    public void setAdStatusChange(AdStatus status, String msg) {
        LogUtil.d(TAG, status + " " + msg);
        switch (status) {
            case onLoadAdStart:
                loading = true;
                break;
            case onLoadAdFinished:
                loading = false;
                // A finished load marks the ad cached until onShowAd or a load error clears it.
                cached = true;
                if (mChannelSDKListener != null) mChannelSDKListener.onChannelRequestVideoSuccess();
                onLoadEnd.onLoadEnd();
                break;
            case onLoadAdError:
                loading = false;
                cached = false;
                // mAdUnitProp must be set, since its adKey goes to the listener on failure.
                if (mChannelSDKListener != null) mChannelSDKListener.onChannelRequestVideoFailure(mAdUnitProp.adKey, msg);
                onLoadEnd.onLoadEnd();
                break;
            case onShowAd:
                // Showing uses up the cached ad, so isCached is false until the next successful
                // load.
                cached = false;
                break;
            case onCloseAd:
                if (mChannelSDKListener != null) mChannelSDKListener.onAdClose();
                break;
            default:
                break;
        }
    }

    /**
     * Higher first; an agent without a positive ECPM sorts by its calECPM.
     */
    @Override
    public int compareTo(AdAgent other) {
        // The arguments are swapped to give descending order. Example: this has ECPM 0 and calECPM
        // 3, and other has ECPM 5; compare(5, 3) is positive, so this sorts after other.
        return Double.compare(other.ECPM > 0 ? other.ECPM : other.calECPM, ECPM > 0 ? ECPM : calECPM);
    }
}
