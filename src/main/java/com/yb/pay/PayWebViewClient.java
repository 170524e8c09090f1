/*
 * Steers the payment WebView. Plain http and https links load in place, and alipays: and weixin:
 * links are handed to the matching app through ACTION_VIEW. Any other scheme is reported as a pay
 * error and closes the page. When a page finishes with no intercepted URL since it started, the
 * client injects JavaScript that passes the body HTML to the activity's local_obj bridge for error
 * checking.
 */
package com.yb.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yb.adsdk.polyutils.LogUtil;

import ybad.PayManager;

class PayWebViewClient extends WebViewClient {

    final PayWebView payWebView;

    PayWebViewClient(PayWebView payWebView) {
        this.payWebView = payWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.d(url);
        // isRedirect is still true only if no shouldOverrideUrlLoading call came after the last
        // onPageStarted, meaning the load settled on this page.
        if (payWebView.isRedirect && !payWebView.isOver) {
            LogUtil.d("已经达到最终目的地");
            view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('body')[0].innerHTML);");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Marks a real page load; shouldOverrideUrlLoading clears the flag when navigation moves
        // on again.
        payWebView.isRedirect = true;
        payWebView.isPageOk = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(url);
        payWebView.isRedirect = false;
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Returning false lets the WebView load web URLs itself.
            return false;
        }
        if (url.startsWith("alipays:") || url.startsWith("weixin:")) {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Throws when no installed app handles the scheme, and that case is reported as
                // the client not being installed.
                payWebView.startActivity(intent);
                PayManager.onPayAppOpened();
            } catch (Exception e) {
                LogUtil.e("请检查是否安装客户端", e);
                payWebView.runOnUiThread(() -> handleInstallError("请检查是否安装客户端"));
            }
            // Returning true keeps the WebView from trying to load the app scheme itself.
            return true;
        }
        String er = "支付错误:" + url;
        LogUtil.e(er);
        // Unknown schemes end the payment flow as an error.
        payWebView.runOnUiThread(() -> handlePayError(er));
        return true;
    }

    private void handlePayError(String er) {
        PayManager.reportPayError(er);
        LogUtil.exShowToast(payWebView, er);
        // Closing the page ends the flow after PayManager has been told the reason.
        payWebView.finish();
    }

    private void handleInstallError(String er) {
        PayManager.reportPayError(er);
        LogUtil.exShowToast(payWebView, er);
        payWebView.finish();
    }
}
