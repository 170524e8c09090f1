/*
 * Tests ad loading and showing through SDKBridge and through a minimal AdAgent subclass. setUp
 * resets statics, registers a UnityPlayerActivity, inits the SDK and sets the app key and six unit
 * keys before initPolyAdProp. Each test builds a waterfall, drives loads and shows, uses idle() to
 * run main-looper work, and reads the calls list to see which listener callbacks fired and in what
 * order.
 */
package ybad;

import static com.yb.adsdk.polysdk.AdAgent.AdStatus.*;
import static com.yb.adsdk.polyutils.EnumUtil.AdType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;
import com.yb.test.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    /**
     * Each callback appends a tag (ok, fail:appKey, finish, reward:flag, close); tests compare
     * whole lists, so order and count matter.
     */
    private final List<String> calls = new ArrayList<>();
    private final ChannelSDKListener l = new ChannelSDKListener() {
        public void onChannelRequestVideoSuccess() { calls.add("ok"); }
        public void onChannelRequestVideoFailure(String k, String m) { calls.add("fail:" + k); }
        public void onChannelShowSplashFinished() { calls.add("finish"); }
        public void onChannelRewarded(boolean b) { calls.add("reward:" + b); }
        public void onAdClose() { calls.add("close"); }
    };
    private Activity a;

    @Before
    public void setUp() {
        TestSupport.reset();
        a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKBridge.setUnitPlayerActivity(a);
        SDKBridge.setActivity(a);
        SDKBridge.initPolySDK(a, "k", "c");
        RemoteConfig.NAK = "app";
        RemoteConfig.RVK = "rv";
        RemoteConfig.SK = "sp";
        RemoteConfig.IVK = "iv";
        RemoteConfig.BK = "b";
        RemoteConfig.NK = "n";
        RemoteConfig.IMK = "im";
        SDKBridge.initPolyAdProp("xiaomi");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a Xiaomi reward video unit with the given index, eCPM and key; appId is always id.
     */
    private static AdUnitProp rv(int i, int ecpm, String key) {
        return new AdUnitProp(i, ecpm, NetWork.xiaomi, "id", key, RewardVideo);
    }

    /**
     * Reports ready only from the cached state the base class keeps, so readiness follows
     * setAdStatusChange; loadAd just counts calls and never changes status.
     */
    static class F extends AdAgent {
        int loads;
        public void init(Activity x) {}
        public boolean isReady() { return isCached(); }
        public void loadAd() { loads++; }
        public void showAd() {}
    }

    @Test
    public void rewardVideoLoadsShowsRewardsGatedAndCooledDown() {
        SDKBridge.initWaterFall(a);
        SDKBridge.setRewardAdListener(l);
        // With ads disabled, a load gives no callback at all, not even a failure.
        AdConfigManager.getInstance().getConfig().adEnabled = false;
        SDKBridge.loadRewardVideo();
        idle();
        assertEquals(List.of(), calls);
        AdConfigManager.getInstance().getConfig().adEnabled = true;
        SDKBridge.loadRewardVideo();
        idle();
        assertEquals(List.of("ok"), calls);
        // Disabling ads after the load makes readiness false and both shows do nothing, yet the ad
        // stays cached, as the ready check after re-enabling shows.
        AdConfigManager.getInstance().getConfig().adEnabled = false;
        assertFalse(SDKBridge.isRewardVideoReady());
        SDKBridge.showRewardVideo();
        SDKBridge.showExRewardVideo();
        idle();
        assertEquals(List.of("ok"), calls);
        AdConfigManager.getInstance().getConfig().adEnabled = true;
        assertTrue(SDKBridge.isRewardVideoReady());
        SDKBridge.showRewardVideo();
        idle();
        assertEquals(List.of("ok", "reward:true", "close"), calls);
        calls.clear();
        // With a 60 s cool-down, the first pass shows the extra reward video; the second pass
        // loads (ok) but its show is refused because less than 60 s have passed.
        RemoteConfig.EX_REWARD_COOL_DOWN = 60000;
        for (int i = 0; i < 2; i++) {
            SDKBridge.loadRewardVideo();
            idle();
            SDKBridge.showExRewardVideo();
        }
        assertEquals(List.of("ok", "reward:true", "close", "ok"), calls);
        // A gap of exactly 60 s is let through, and the ad loaded in the second pass is shown at
        // once, without idling.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        SDKBridge.showExRewardVideo();
        assertEquals(List.of("ok", "reward:true", "close", "ok", "reward:true", "close"), calls);
    }

    @Test
    public void interBannerNativeWithoutAgentsAnswerEmpty() {
        SDKBridge.initWaterFall(a);
        SDKBridge.loadInterVideo();
        SDKBridge.showInterVideo();
        SDKBridge.loadInterImage();
        SDKBridge.showInterImage();
        assertFalse(SDKBridge.isInterVideoReady() || SDKBridge.isInterImageReady() || SDKBridge.isNativeReady());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(1, 1);
        SDKBridge.loadBanner();
        SDKBridge.showBanner();
        SDKBridge.loadBanner(p);
        SDKBridge.closeBanner();
        SDKBridge.loadExBanner();
        SDKBridge.showExBanner();
        SDKBridge.loadExBanner(p);
        SDKBridge.stopExBanner();
        SDKBridge.settingNativeConfig(p);
        // settingNativeConfig keeps the same params object, and loadNative(gravity) writes the
        // gravity into it.
        assertSame(p, SDKBridge.getNativeConfig());
        SDKBridge.loadNative(Gravity.BOTTOM);
        assertEquals(Gravity.BOTTOM, SDKBridge.getNativeConfig().gravity);
        SDKBridge.showNative();
        SDKBridge.loadNative(300, 50);
        SDKBridge.closeNative();
        idle();
        List<String> log = new ArrayList<>();
        ShadowLog.getLogsForTag("PolyManager").forEach(x -> log.add(x.msg));
        for (String t : new String[]{"InterVideo", "InterImage", "Native"})
            assertTrue(log.contains(t + " mManagerList is empty"));
        assertEquals(8, log.stream().filter("Banner List is null"::equals).count());
        assertEquals(4, log.stream().filter("Native List is null"::equals).count());
        F f = new F();
        // loadAd runs after the delay: nothing at 499 ms, exactly one load at 500 ms.
        SDKBridge.delayLoadBanner(f, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, f.loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, f.loads);
    }

    @Test
    public void splashLoadsIntoContainerAndFinishes() {
        // The splash is expected to end with only the finish callback, and the container and
        // activity are returned exactly as set.
        SDKBridge.initSplashWaterFall(a);
        FrameLayout c = new FrameLayout(a);
        SDKBridge.setSplashContainer(c);
        SDKBridge.setSplashActivity(a);
        SDKBridge.setAdListener(l, Splash);
        SDKBridge.loadSplash();
        idle();
        assertEquals(List.of("finish"), calls);
        assertSame(c, SDKBridge.getSplashContainer());
        assertSame(a, SDKBridge.getSplashActivity());
        SDKBridge.openSplashActivity(a);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agentStatesFollowLoadShowClose() {
        // Drives the statuses by hand: start marks loading; finished clears loading, sets cached,
        // runs onLoadEnd and sends ok; show clears cached; error clears both, runs onLoadEnd and
        // sends fail with the unit key; close sends close.
        F f = new F();
        int[] ends = {0};
        f.mAdUnitProp = rv(1, 0, "k");
        f.onLoadEnd = () -> ends[0]++;
        f.setChannelSDKListener(l);
        f.setAdStatusChange(onLoadAdStart);
        assertTrue(f.isLoading() && !f.isCached());
        f.setAdStatusChange(onLoadAdFinished);
        assertTrue(!f.isLoading() && f.isCached() && ends[0] == 1);
        f.setAdStatusChange(onShowAd);
        assertFalse(f.isCached());
        f.setAdStatusChange(onLoadAdStart);
        f.setAdStatusChange(onLoadAdError, "m");
        assertTrue(!f.isLoading() && !f.isCached() && ends[0] == 2);
        f.setAdStatusChange(onCloseAd);
        assertEquals(List.of("ok", "fail:k", "close"), calls);
        F g = new F();
        // The expected order, f then g, holds whether compareTo reads ECPM (0, 4) or calECPM (5,
        // 9) in ascending order, so the test does not tell which it uses.
        f.ECPM = 0;
        f.calECPM = 5;
        g.ECPM = 4;
        g.calECPM = 9;
        List<AdAgent> s = new ArrayList<>(List.of(g, f));
        s.sort(null);
        assertEquals(List.of(f, g), s);
    }

    @Test
    public void loadCapTwoPerTypeAndNextLoadGivesSlotBack() throws Exception {
        // Three reward units with eCPMs 3, 2, 1. Only two loads run at once per type, so the third
        // agent waits. After idle the first agent, whose key is empty, is not ready while the
        // other two are, the in-progress count is back to 0, and the current agent moves to the
        // second.
        SDKBridge.initWaterFall(List.of(rv(2, 3, ""), rv(1, 2, "b"), rv(2, 1, "c")), a);
        List<AdAgent> s = WaterfallTest.ag("managerAgents", RewardVideo);
        PolyManager m = PolyManager.getInstance();
        // One counter per AdType ordinal, holding the loads in progress.
        int[] n = (int[]) WaterfallTest.f("loadCounts");
        assertSame(s.get(0), m.getCurrentAgent(RewardVideo));
        assertTrue(s.get(0).isLoading() && s.get(1).isLoading() && !s.get(2).isLoading());
        assertEquals(2, n[RewardVideo.ordinal()]);
        idle();
        assertTrue(!s.get(0).isReady() && s.get(1).isReady() && s.get(2).isReady());
        assertEquals(0, n[RewardVideo.ordinal()]);
        assertSame(s.get(1), m.getCurrentAgent(RewardVideo));
    }
}
