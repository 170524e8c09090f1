/*
 * Robolectric tests of the static SDKBridge entry points. Setup clears NetworkInitializer's
 * network and platform maps, AppLog's stored user id, WJADSBridge's fields and the safe-city
 * switch. It then registers a Unity game activity and initialises the SDK with key AK, so each
 * test starts from the same state. Tests check the config strings stored per ad network and
 * platform, event logging, log and toast switches, vibration, first-launch and privacy flags, and
 * when the WJ start runs.
 */
package com.yb.adsdk.polybridge;

import static com.yb.adsdk.polybridge.SDKBridge.*;
import static com.yb.adsdk.polyutils.EnumUtil.NetWork.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.*;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.R;
import com.yb.adsdk.polyactivity.PermissionsActivity;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil.Platform;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;
import com.yb.test.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.List;

import ybad.*;

@RunWith(RobolectricTestRunner.class)
public class BridgeServicesTest {
    private Application app;
    private UnityPlayerActivity game;

    @Before
    public void setUp() {
        TestSupport.reset();
        NetworkInitializer.getInstance().networks.clear();
        NetworkInitializer.getInstance().platforms.clear();
        TestSupport.set(AppLog.class, "userUniqueId", null);
        WJADSBridge.city = WJADSBridge.key = null;
        InitManager.SAFE_CITY = false;
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        setUnitPlayerActivity(game);
        initPolySDK(app, "AK", "ch");
    }

    private static List<String> logs(String tag) {
        // Collects only the message text of the logs under one tag, in the order they were
        // written.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList();
    }

    private void wj() {
        wjOnCreate(app, UnityPlayerActivity.class, "k");
    }

    private static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void networksKeepTheirIds() {
        setLogEnable(true);
        initxiaomi("x");
        initTTAd("t");
        init233("a");
        initMTGAd("m", "mk");
        initMobrain("mb");
        initOppo("o");
        initTopon("tp", "tk");
        initOppoPlatform("ok");
        initxiaomiPlatform("xi", "xk");
        initSDKManager(app);
        var ni = NetworkInitializer.getInstance();
        var n = ni.networks;
        // Networks set through their own init store appId, appKey, the SDK key and the debug flag,
        // with missing keys left empty; initMobrain("mb") gives
        // "appId=mb|appKey=|sdkKey=AK|debug=true".
        String t = "|sdkKey=AK|debug=true";
        assertEquals("appId=x|appKey=x" + t, n.get(xiaomi));
        assertEquals("appId=t|appKey=t" + t, n.get(bytedance));
        assertEquals("appId=a|appKey=a" + t, n.get(two));
        assertEquals("appId=m|appKey=mk" + t, n.get(mintegral));
        assertEquals("appId=mb|appKey=" + t, n.get(mobrain));
        assertEquals("appId=o|appKey=" + t, n.get(oppo));
        // topon is the one network here whose string carries an empty sdkKey.
        assertEquals("appId=tp|appKey=tk|sdkKey=|debug=true", n.get(topon));
        assertEquals("id=|key=|appKey=ok|sdkKey=AK|debug=true", ni.platforms.get(Platform.oppo));
        assertEquals("id=xi|key=xk|appKey=|sdkKey=AK|debug=true", ni.platforms.get(Platform.xiaomi));
        assertSame(app, ni.application);
        // initSubNetwork overwrites an existing entry by name; an unknown name leaves the map at
        // seven entries and logs a message instead.
        initSubNetwork("mintegral", "s", "sk");
        assertEquals("appId=s|appKey=sk" + t, n.get(mintegral));
        initSubNetwork("nope", "s", "sk");
        assertEquals(7, n.size());
        assertTrue(logs("GBLog").contains("initNetworkByName: unknown network nope"));
    }

    @Test
    public void analyticsEventsAndDeviceId() {
        var cfg = new UMPushConfig();
        initUMAnalysis("uk", "ch");
        initReyunAnalysis(app, "rk");
        initGBAnalysis();
        initAnalysisManager(app, "tt", "uk", "ch");
        initUMPush();
        setPushConfig(cfg);
        customEvent("a");
        customEvent("buy", "gem");
        startLevel("3");
        finishLevel("3", "win");
        startGame("g");
        // Only the four custom, level-start and level-finish events log under Unity/d; startGame
        // adds nothing there.
        assertEquals(List.of("TJCustomEvent:a", "TJCustomEvent:buy,gem", "TJCustomEvent:startLevel:3",
                "TJCustomEvent:finishLevel:3,win"), logs("Unity/d"));
        assertEquals("tt|rk|true|true", ErrorReporter.ttAppId + "|" + ErrorReporter.reyunAppKey + "|"
                + ErrorReporter.gbAnalysisInited + "|" + ErrorReporter.umPushInited);
        assertSame(cfg, ErrorReporter.pushConfig);
        assertEquals(AppLog.getDid(), getDeviceId());
        // setUUID stores the AppLog device id as the user unique id.
        setUUID();
        assertEquals(AppLog.getDid(), TestSupport.get(AppLog.class, "userUniqueId"));
    }

    @Test
    public void logToastSwitchesAndVibrate() {
        LogUtil.d("off");
        LogUtil.showToast(app, "off");
        setLogEnable(true);
        setToastEnable(true);
        LogUtil.d("on");
        LogUtil.showToast(app, "on");
        // Log and toast output is suppressed until both switches are on, so only the second pair
        // of "on" calls produces output.
        assertEquals(List.of("on"), logs("GBLog"));
        assertTrue(ShadowToast.shownToastCount() == 1 && ShadowToast.showedToast("on"));
        handleLog("hi");
        assertEquals(List.of("hi"), logs("Unity/d"));
        Vibrate("300");
        // The duration string "300" is parsed and used as 300 milliseconds.
        assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void firstLaunchVipPrivacySwitchAndInstallOnce() {
        setLogEnable(true);
        assertTrue(isFirstBlood(app));
        // Calling the install check twice on a first launch logs "app install" once; regesiter
        // then clears the first-launch state.
        checkAppInstalledOnStart();
        checkAppInstalledOnStart();
        assertEquals(1, logs("GBLog").stream().filter("app install"::equals).count());
        regesiter();
        assertFalse(isFirstBlood(app));
        assertFalse(isVIPUser());
        // With the privacy policy switched off, PermissionsActivity opens straight to the first
        // tips message.
        setNeedShowPrivacyPolicy(false);
        PermissionsActivity.startActivityForResult(game, 1, "android.permission.CAMERA");
        Robolectric.buildActivity(PermissionsActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.poly_lib_permission_tips_1_text), msg.getText().toString());
    }

    @Test
    public void wjStartFollowsLaunchSwitchAndCity() {
        var c = AdConfigManager.getInstance().getConfig();
        c.wjEnabled = true;
        wj();
        // The WJ start is delayed: after six seconds the key is still null, and after seven it is
        // set with an empty city.
        idle(6);
        assertNull(WJADSBridge.key);
        idle(1);
        assertEquals("k", WJADSBridge.key);
        assertEquals("", WJADSBridge.city);
        regesiter();
        c.cityLimitEnabled = true;
        // With the city limit on, the chosen city follows InitManager.SAFE_CITY; with WJ disabled
        // no start happens, so city stays null.
        InitManager.SAFE_CITY = true;
        wj();
        assertEquals("郑州", WJADSBridge.city);
        InitManager.SAFE_CITY = false;
        wj();
        assertEquals("广州", WJADSBridge.city);
        c.wjEnabled = false;
        WJADSBridge.city = null;
        wj();
        assertNull(WJADSBridge.city);
    }
}
