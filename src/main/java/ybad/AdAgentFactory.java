package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.xiaomi.RewardVideoAdAgent;
import com.yb.adsdk.xiaomi.SplashAdAgent;

/**
 * Only the xiaomi splash and reward video agents are in the code; any other unit gets null.
 */
public class AdAgentFactory {
    public static AdAgent create(AdUnitProp adUnitProp) {
        if (adUnitProp.network != EnumUtil.NetWork.xiaomi) return null;
        if (adUnitProp.adType == EnumUtil.AdType.Splash) return new SplashAdAgent();
        if (adUnitProp.adType == EnumUtil.AdType.RewardVideo) return new RewardVideoAdAgent();
        return null;
    }
}
