/*
 * Wraps the Xiaomi mediation reward-video SDK behind the AdAgent contract. loadAd creates and
 * configures an MMAdRewardVideo, and the SDK answers on loadListener. On success the listener
 * stores the ad in adLiveData and reports status through setAdStatusChange. showAd must follow a
 * successful load: it attaches interactionListener and shows the stored ad on the Unity player
 * activity. Playback callbacks report show, click, close and error status, clear the stored ad
 * once it is shown, and pass the reward on to mChannelSDKListener.
 */
package com.yb.adsdk.xiaomi;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class RewardVideoAdAgent extends AdAgent {
    private MMAdRewardVideo rewardVideoAd;
    /**
     * Receives each load failure: SDK errors, and an error with code -100 built when the SDK
     * reports success without an ad.
     */
    private MutableLiveData<MMAdError> errorLiveData = new MutableLiveData<>();
    /**
     * Stays null until the first successful load, then holds the ad to show; its value is cleared
     * in onAdShown.
     */
    private MutableLiveData<MMRewardVideoAd> adLiveData;

    @Override
    public void init(Activity activity) {
        setAdsActivity(activity);
    }

    @Override
    public boolean isReady() {
        return isCached();
    }

    @Override
    public void loadAd() {
        // The SDK object is built once per agent with the ad unit key and reused for later loads,
        // while onCreate is still called before every load.
        if (rewardVideoAd == null) {
            rewardVideoAd = new MMAdRewardVideo(SDKBridge.getContext(), mAdUnitProp.adKey);
        }

        LogUtil.d("reward: 小米激励加载开始");
        rewardVideoAd.onCreate();

        // Load start is reported before the asynchronous load, so status goes start, then finished
        // or error from loadListener.
        setAdStatusChange(AdAgent.AdStatus.onLoadAdStart);

        // 激励视频广告配置
        MMAdConfig mAdConfig = new MMAdConfig();
        // 支持拉起第三方应用
        mAdConfig.supportDeeplink = true;
        // Image and view sizes both describe a 1080x1920 portrait screen, and the reward is a
        // single unit.
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        // 激励视频view的宽高
        mAdConfig.viewWidth = 1080;
        mAdConfig.viewHeight = 1920;
        //激励视频奖励的数量
        mAdConfig.rewardCount = 1;
        //激励视频奖励的类型
        mAdConfig.rewardName = "金币";
        mAdConfig.userId = "test1234";
        // The video plays over the Unity player activity, the same activity showAd passes to the
        // SDK.
        mAdConfig.setRewardVideoActivity(SDKBridge.getUnityPlayerActivity());

        //   加载激励视频广告，loadListener为加载激励视频广告的回调
        rewardVideoAd.load(mAdConfig, loadListener);
    }

    @Override
    public void showAd() {
        // adLiveData is null only before the first successful load; a call at that point does
        // nothing.
        if (adLiveData != null) {
            LogUtil.d("inter: 小米激励视频展示");
            // The listener is attached just before showing so that playback callbacks reach this
            // agent.
            adLiveData.getValue().setInteractionListener(interactionListener);
            adLiveData.getValue().showAd(SDKBridge.getUnityPlayerActivity());
        }
    }

    private MMAdRewardVideo.RewardVideoAdListener loadListener = new MMAdRewardVideo.RewardVideoAdListener() {

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            LogUtil.d("reward: 小米激励广告加载失败 + errorCode：" + mmAdError.errorCode + "|MMAdError:" + mmAdError.errorMessage);
            setAdStatusChange(AdAgent.AdStatus.onLoadAdError, "onRewardVideoAdLoadError errorMsg=" + mmAdError.errorMessage);
            errorLiveData.setValue(mmAdError);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            // A success callback can carry a null ad; that case is reported as a load error with
            // code -100, not as a finished load.
            if (mmRewardVideoAd != null) {
                LogUtil.d("reward: 小米激励广告加载成功");
                // A new holder is made on each success, replacing any earlier ad.
                adLiveData = new MutableLiveData<>();
                adLiveData.setValue(mmRewardVideoAd);
                setAdStatusChange(AdAgent.AdStatus.onLoadAdFinished);
            } else {
                LogUtil.d("reward: 小米激励广告返回为空");
                setAdStatusChange(AdAgent.AdStatus.onLoadAdError, "onRewardVideoAdLoadFail errorMsg= 无广告返回");
                errorLiveData.setValue(new MMAdError(-100));
            }
        }
    };

    private MMRewardVideoAd.RewardVideoAdInteractionListener interactionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d("reward: 小米激励播放回调 onAdShown");
            setAdStatusChange(AdAgent.AdStatus.onShowAd);
            if (adLiveData != null) {
                // Clearing the stored ad once it appears means another load is needed before the
                // next show.
                adLiveData.setValue(null);
            }
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d("reward: 小米激励播放回调 onAdVideoComplete");
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d("reward: 小米激励播放回调 onAdVideoSkipped");
        }

        @Override
        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
            LogUtil.d("reward: 小米激励播放回调 onAdReward");
            // The reward reaches the host only through mChannelSDKListener; without it the reward
            // is only logged as an error.
            if (mChannelSDKListener != null) {
                mChannelSDKListener.onChannelRewarded(true);
            } else {
                Log.e(TAG, "mChannelSDKListener is null!!!");
            }
        }

        @Override
        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            LogUtil.d("reward: 小米激励播放回调 onAdError");
            // Playback errors are reported as show errors, kept apart from load errors.
            setAdStatusChange(AdStatus.onShowAdError, "onAdError: MMAdError:" + mmAdError.errorMessage);
        }

        @Override
        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d("reward: 小米激励播放回调 onAdClicked");
            setAdStatusChange(AdAgent.AdStatus.onClickAd);
        }

        @Override
        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d("reward: 小米激励播放回调 onAdClosed");
            setAdStatusChange(AdStatus.onCloseAd);
        }
    };
}
