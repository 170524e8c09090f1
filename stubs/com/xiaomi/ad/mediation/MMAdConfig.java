// Stand-in for the Xiaomi ad mediation SDK's ad request config.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int splashAdTimeOut;

    private Activity rewardVideoActivity;
    private Activity splashActivity;
    private FrameLayout splashContainer;

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public void setSplashContainer(FrameLayout container) {
        splashContainer = container;
    }
}
