// Stand-in for the Xiaomi ad mediation SDK's splash ad.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    // Error code of a load without an ad key.
    private static final int ERROR_NO_AD_KEY = -1;

    private final String adKey;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Context context, String adKey) {
        this.adKey = adKey;
    }

    public void onCreate() {
        // Nothing to set up in the stand-in.
    }

    // Answers on the main looper: an error for an empty ad key, else shown then dismissed.
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adKey)) {
            handler.post(() -> listener.onError(new MMAdError(ERROR_NO_AD_KEY, "empty ad key")));
        } else {
            handler.post(listener::onAdShow);
            handler.post(listener::onAdDismissed);
        }
    }
}
