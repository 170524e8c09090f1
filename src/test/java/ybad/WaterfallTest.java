/*
 * Tests how the ad waterfall is built: from remote keys, from JSON text, from a list of unit
 * props, and from a file downloaded over HTTP. setUp resets statics and sets the app, reward,
 * splash, inter and banner keys before initPolyAdProp. The helpers read PolyManager's private maps
 * by reflection so the agents of each type can be listed by ad key; AdShowTest reuses f and ag.
 * await polls for work done on other threads.
 */
package ybad;

import static com.yb.adsdk.polyutils.EnumUtil.AdType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;
import com.yb.test.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {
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
        SDKBridge.initPolyAdProp("xiaomi");
    }

    /**
     * Reads from whatever PolyManager getInstance returns at the time of the call.
     */
    static Object f(String name) throws Exception {
        Field x = PolyManager.class.getDeclaredField(name);
        x.setAccessible(true);
        return x.get(PolyManager.getInstance());
    }

    @SuppressWarnings("unchecked")
    static List<AdAgent> ag(String map, AdType t) throws Exception {
        return ((Map<AdType, List<AdAgent>>) f(map)).get(t);
    }

    /**
     * Gives the agents' keys in waterfall order; throws NullPointerException while no list exists
     * for the type.
     */
    static List<String> keys(AdType t) throws Exception {
        return ag("managerAgents", t).stream().map(x -> x.mAdUnitProp.adKey).collect(Collectors.toList());
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and idling the main looper each time, about five
     * seconds; the last assertTrue turns a timeout into a failure.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void remoteKeysBuildUnitsAndAgentsThenPreload() throws Exception {
        List<AdType> types = new ArrayList<>();
        ((List<AdUnitProp>) f("allUnitProps")).forEach(u -> types.add(u.adType));
        // Unit props exist for inter, reward and banner, in that order, but initWaterFall gives a
        // manager agent only to the reward unit, and the splash waterfall gets one agent from SK.
        assertEquals(List.of(InterVideo, RewardVideo, Banner), types);
        SDKBridge.initWaterFall(a);
        SDKBridge.initSplashWaterFall(a);
        assertEquals(List.of("rv"), keys(RewardVideo));
        assertEquals(0, keys(InterVideo).size() + keys(Banner).size() + ag("bannerAgents", Banner).size());
        assertEquals("sp", ag("splashAgents", Splash).get(0).mAdUnitProp.adKey);
        SDKBridge.preloadAd(a);
        AdAgent rv = ag("managerAgents", RewardVideo).get(0);
        // The preload is awaited rather than idled once.
        await(rv::isReady);
    }

    @Test
    public void badNetworkThrowsUnlessKeysMissing() {
        // An unknown network name throws while NAK is set; with NAK empty the same call returns
        // normally.
        assertThrows(IllegalArgumentException.class, () -> SDKBridge.initPolyAdProp("nonet"));
        RemoteConfig.NAK = "";
        SDKBridge.initPolyAdProp("nonet");
    }

    @Test
    public void jsonParsedSortedByEcpmElseRemoteUnits() throws Exception {
        // org.json accepts the unquoted keys. Units sort by eCPM, highest first: 3, 2, 1 give x3,
        // x2, x1; the Banner unit, eCPM 9, gets no manager agent.
        SDKBridge.initWaterFall("[" + u(2, 1, "x1") + "," + u(3, 3, "x3") + "," + u(4, 2, "x2")
                + ",{index:5,ECPM:9,network:xiaomi,appId:a,adKey:bn,adType:Banner}]", a);
        assertEquals(List.of("x3", "x2", "x1"), keys(RewardVideo));
        AdUnitProp p = ag("managerAgents", RewardVideo).get(0).mAdUnitProp;
        assertEquals("3|3.0|xiaomi|id|RewardVideo", p.index + "|" + p.ECPM + "|" + p.network + "|" + p.appId + "|" + p.adType);
        assertEquals(0, keys(Banner).size());
        // Text that is not JSON and an empty array each fall back to the remote-key units, adding
        // one rv agent apiece; the list call adds L, which sorts first on eCPM 5. Agents pile up
        // across calls instead of being replaced.
        SDKBridge.initWaterFall("not json", a);
        SDKBridge.initWaterFall("[]", a);
        SDKBridge.initWaterFall(List.of(new AdUnitProp(1, 5, NetWork.xiaomi, "id", "L", RewardVideo)), a);
        List<String> k = keys(RewardVideo);
        assertEquals(List.of("L", "x3", "x2", "x1"), k.subList(0, 4));
        assertEquals(List.of("rv", "rv"), k.subList(4, 6));
    }

    private static String u(int i, int ecpm, String key) {
        return "{index:" + i + ",ECPM:" + ecpm + ",network:xiaomi,appId:id,adKey:" + key + ",adType:RewardVideo}";
    }

    @Test
    public void downloadedFileBecomesAgents() throws Exception {
        String json = "[" + u(1, 7, "d") + "]";
        // Port 0 lets the system pick a free port; the handler answers 200 with the JSON bytes.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/wf", x -> {
            byte[] b = json.getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        try {
            SDKBridge.downloadWaterFallFile(a, "http://127.0.0.1:" + s.getAddress().getPort() + "/wf", "wf.json");
            // The download finishes off the main thread, so the test waits until a reward list
            // exists, then checks the agents and the copy saved under the given name in the files
            // dir.
            await(() -> ag("managerAgents", RewardVideo) != null);
            assertEquals(List.of("d"), keys(RewardVideo));
            assertEquals(json, new String(Files.readAllBytes(new File(a.getFilesDir(), "wf.json").toPath())));
        } finally {
            // Stops the server even when an assertion fails.
            s.stop(0);
        }
    }
}
