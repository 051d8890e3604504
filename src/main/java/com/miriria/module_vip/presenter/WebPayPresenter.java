/*
 * Runs a payment page in a WebView. The setters only store flags; bindWebView applies them and
 * installs a client, and loadUrl then opens the page. Every navigation passes through handleUrl,
 * which either posts a result event or hands the link to the system.
 */
package com.miriria.module_vip.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.core.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页支付：在 WebView 里打开支付链接。支付页跳到 /pay/result?code= 时发出支付结果，
 * 其它 App 的链接（weixin://、alipays:// 等）交给系统打开
 */
public class WebPayPresenter {
    private final Activity activity;
    private boolean javaScriptEnabled;
    private boolean zoomEnabled;
    private WebView webView;

    public WebPayPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setJavaScriptEnabled(boolean javaScriptEnabled) {
        this.javaScriptEnabled = javaScriptEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Must come after the setters and before loadUrl; later setter calls are not applied, and
     * loadUrl needs webView to be set.
     */
    public void bindWebView(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setSupportZoom(zoomEnabled);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        // Only the path is compared, so a result link on any host counts; e.g. code=-2 posts a
        // cancelled event, and the page is not loaded.
        if ("/pay/result".equals(uri.getPath())) {
            int code = Integer.parseInt(uri.getQueryParameter("code"));
            EventBus.getDefault().post(new PayResultEvent(code, code == 0 ? "支付成功" : code == -2 ? "支付取消" : "支付失败"));
            return true;
        }
        // Links whose scheme does not start with http go to the system; if no app can open them,
        // the error is logged and the WebView still skips the link.
        if (!url.startsWith("http")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
