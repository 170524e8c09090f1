/*
 * Tests the payment and customer-service screens that SDKBridge opens from the game. setUp resets
 * statics, points the pay and agreement URLs at loopback port 1, sets default goods, and registers
 * a fresh UnityPlayerActivity as both player activity and context. Each test calls an SDKBridge
 * opener; start() then takes the queued intent and builds the activity from it, so pages are
 * checked by clicking views and reading intents. Errors from the pay flow reach the errors list
 * through the callback handed to openPayActivity.
 */
package com.yb.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.unity3d.player.UnityPlayerActivity;
import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.customerservice.CustomerServiceActivity;
import com.yb.test.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Each error string the pay flow reports is appended here; tests compare its exact contents.
     */
    private final List<String> errors = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestSupport.reset();
        // These URLs are well formed, and the tests check only the URL built from them.
        InitManager.PAY_URL = "http://127.0.0.1:1/pay";
        InitManager.USER_AGREEMENT_URL = "http://127.0.0.1:1/a";
        InitManager.GOODS_ID = "g1";
        InitManager.GOODS_NAME = "Gem";
        InitManager.GOODS_PRICE = "6";
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKBridge.setUnitPlayerActivity(game);
        SDKBridge.setContext(game);
    }

    /**
     * Takes the next started intent, checks it names the wanted class, then builds that activity
     * from the same intent so its extras reach it. Each call consumes one intent, so calls must
     * follow the order in which pages were opened.
     */
    private <T extends Activity> T start(Class<T> type) {
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, which tells selected and
     * unselected pay buttons apart.
     */
    private int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the first child of the content view to be the WebView; the cast fails if anything else
     * comes first.
     */
    private static WebView web(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void panelShowsGoodsAndSwitchesPayType() {
        // Goods passed here replace the setUp defaults; the struck-through high price is expected
        // at twice the price: 2.5 gives 5.0.
        SDKBridge.openPayActivity(errors::add, "g", "Coin", "2.5");
        PayActivity pay = start(PayActivity.class);
        TextView name = pay.findViewById(R.id.yl_text_goods_name), price = pay.findViewById(R.id.yl_text_goods_price),
                high = pay.findViewById(R.id.yl_text_goods_high_price);
        assertEquals("Coin ¥2.5 5.0", name.getText() + " " + price.getText() + " " + high.getText());
        assertTrue((high.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // WeChat starts selected; clicking Alipay swaps which button shows pay_btn_s.
        assertEquals(R.drawable.pay_btn_s, icon(pay, R.id.bg_xuanze_wx));
        pay.findViewById(R.id.btnAliPay).performClick();
        assertEquals(R.drawable.pay_btn_s, icon(pay, R.id.bg_xuanze_ali));
        assertEquals(R.drawable.pay_btn_n, icon(pay, R.id.bg_xuanze_wx));
        pay.findViewById(R.id.agreement).performClick();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(InitManager.USER_AGREEMENT_URL, view.getDataString());
        pay.findViewById(R.id.btn_close).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payPageOpensAppsAndReportsErrors() {
        // With no goods arguments the setUp defaults are used, as the URL below shows.
        SDKBridge.openPayActivity(errors::add);
        PayActivity pay = start(PayActivity.class);
        // Confirm closes the panel and opens PayWebView; the default pay type puts
        // pay_type=WeChatH5 in the URL.
        pay.findViewById(R.id.btnConfirm).performClick();
        assertTrue(pay.isFinishing());
        PayWebView page = start(PayWebView.class);
        WebView web = web(page);
        assertEquals("http://127.0.0.1:1/pay?goods_id=g1&goods_name=Gem&goods_price=6&pay_type=WeChatH5", shadowOf(web).getLastLoadedUrl());
        PayWebViewClient client = (PayWebViewClient) shadowOf(web).getWebViewClient();
        // An https link returns false, so it stays in the WebView; alipays: and weixin: links
        // return true and are started as intents carrying the same URL.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://a"));
        for (String app : List.of("alipays:p", "weixin:p")) {
            assertTrue(client.shouldOverrideUrlLoading(web, app));
            assertEquals(app, shadowOf(page).getNextStartedActivity().getDataString());
        }
        assertTrue(errors.isEmpty() && !page.isFinishing());
        // Any other scheme reports 支付错误: plus the URL and finishes the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "bad:x"));
        assertEquals(List.of("支付错误:bad:x"), errors);
        assertTrue(page.isFinishing());
        // A fresh page is built from the same intent, since the old one has finished; its
        // JavaScript interface is registered as local_obj.
        page = Robolectric.buildActivity(PayWebView.class, page.getIntent()).setup().get();
        PayWebView.JsBridge js = (PayWebView.JsBridge) shadowOf(web(page)).getJavascriptInterface("local_obj");
        // Plain page source reports nothing, while "10 fail" is reported with the prefix and
        // finishes the page.
        js.showSource("<p>ok</p>");
        assertEquals(1, errors.size());
        js.showSource("10 fail");
        assertEquals("支付错误:10 fail", errors.get(1));
        assertTrue(page.isFinishing());
        assertFalse(SDKBridge.isVIPUser());
    }

    @Test
    public void customerServiceOpensAndCloses() {
        SDKBridge.openKFActivity();
        CustomerServiceActivity kf = start(CustomerServiceActivity.class);
        kf.findViewById(R.id.btn_kf_close).performClick();
        assertTrue(kf.isFinishing());
    }
}
