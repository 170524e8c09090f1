// Stand-in for the Xiaomi ad mediation SDK's reward video loader.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    // Error code of a load without an ad key.
    private static final int ERROR_NO_AD_KEY = -1;

    private final String adKey;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public MMAdRewardVideo(Context context, String adKey) {
        this.adKey = adKey;
    }

    public void onCreate() {
        // Nothing to set up in the stand-in.
    }

    // Answers on the main looper: an error for an empty ad key, else an ad built for the key.
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adKey)) {
                listener.onRewardVideoAdLoadError(new MMAdError(ERROR_NO_AD_KEY, "empty ad key"));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(adKey, config));
            }
        });
    }
}
