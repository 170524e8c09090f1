/*
 * Routes the pay flow through shared static state. openPayActivity or openPayActivityWithProduct
 * stores the listener and the activity, then starts PayActivity with the goods extras. startPay
 * later builds the pay URL and opens PayWebView from that stored activity. The page and app
 * callbacks only log and track events, while reportPayError reports the message and forwards it to
 * the stored listener.
 */
package ybad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.pay.PayActivity;
import com.yb.pay.PayWebView;
import com.yb.pay.listener.PayListener;

/**
 * Opens the pay panel and the pay page. Nothing here marks an order paid.
 */
public class PayManager {
    /**
     * Both fields are set only by openPayActivityWithProduct, and each call replaces them;
     * startPay relies on payActivity having been stored by an earlier open call.
     */
    private static PayListener payListener;
    private static Activity payActivity;

    public static void openPayActivity(Activity activity, PayListener listener) {
        // Falls back to the default goods id, name and price held in InitManager.
        openPayActivityWithProduct(activity, listener, InitManager.GOODS_ID, InitManager.GOODS_NAME, InitManager.GOODS_PRICE);
    }

    public static void openPayActivityWithProduct(Activity activity, PayListener listener, String goodsId, String goodsName, String goodsPrice) {
        payListener = listener;
        payActivity = activity;
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("goods_name", goodsName);
        intent.putExtra("goods_price", goodsPrice);
        activity.startActivity(intent);
    }

    public static void startPay(EnumUtil.PayType payType, GoodsInfo goodsInfo) {
        // Each goods field is URL-encoded, so a name such as "A&B" becomes "A%26B" and cannot
        // split the query; pay_type is appended as the enum constant's name.
        String url = InitManager.PAY_URL
                + "?goods_id=" + Uri.encode(goodsInfo.getGoodsId())
                + "&goods_name=" + Uri.encode(goodsInfo.getGoodsName())
                + "&goods_price=" + Uri.encode(goodsInfo.getGoodsPrice())
                + "&pay_type=" + payType.name();
        LogUtil.d("startPay:" + url);
        Intent intent = new Intent(payActivity, PayWebView.class);
        intent.putExtra("url", url);
        payActivity.startActivity(intent);
    }

    public static void onPayPageCreated() {
        LogUtil.d("pay page created");
        ErrorReporter.trackCustomEvent("pay_page_created", "");
    }

    public static void onPayAppOpened() {
        LogUtil.d("pay app opened");
        ErrorReporter.trackCustomEvent("pay_app_opened", "");
    }

    public static void reportPayError(String msg) {
        ErrorReporter.report("PayError", msg);
        // The error is reported even when no listener is registered; the listener is told only
        // when one is stored.
        if (payListener != null) payListener.onPayError(msg);
    }
}
