/*
 * Hosts a payment page in a WebView. onCreate loads the url extra with a Referer header and
 * attaches PayWebViewClient to follow redirects. It exposes JsBridge as local_obj so the client
 * can hand back the final page body. A body starting with "10" is treated as an error code: it is
 * reported to PayManager, shown as a toast, and the page closes.
 */
package com.yb.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yb.adsdk.polyutils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import ybad.PayManager;
import ybad.TextChecker;

public class PayWebView extends AppCompatActivity {

    /**
     * State shared with PayWebViewClient: isRedirect is set on each page start and cleared by each
     * intercepted URL, isOver is reset here, and isPageOk is cleared on each page start.
     */
    boolean isRedirect = false;
    boolean isPageOk = false;
    boolean isOver = false;
    private WebView webView;

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isOver = false;
        webView = new WebView(this);
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "shop.example");

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url, extraHeaders);
        // The name local_obj must match the JavaScript that PayWebViewClient injects.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        setContentView(webView);
        PayManager.onPayPageCreated();
    }

    final class JsBridge {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void showSource(String html) {

            // An empty body is ignored and the page stays open.
            if (TextChecker.isEmpty(html)) return;
            if (html.startsWith("10")) {
                String er = "支付错误:" + html;
                LogUtil.e(er);
                // JavaScript interface calls arrive off the UI thread, so finishing is posted to
                // it.
                runOnUiThread(() -> finishWithError(er));
            }
        }

        private void finishWithError(String er) {
            PayManager.reportPayError(er);
            LogUtil.exShowToast(PayWebView.this, er);
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
