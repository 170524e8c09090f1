package ybad;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyutils.EnumUtil;

/**
 * The listeners the game set through SDKBridge; PolyManager keeps them.
 */
public class AdListenerRegistry {
    public static ChannelSDKListener getRewardListener() {
        return PolyManager.getInstance().getChannelListener(EnumUtil.AdType.RewardVideo);
    }

    public static ChannelSDKListener getInterstitialListener() {
        return PolyManager.getInstance().getChannelListener(EnumUtil.AdType.InterVideo);
    }
}
