/*
 * Sets fixed options on a WebSettings. Wide viewport combined with overview mode makes pages open
 * zoomed out to fit the screen width.
 */
package com.app.base.util;

import android.webkit.WebSettings;

/**
 * WebView 的通用设置：页面脚本、本地存储、utf-8 文本、按屏宽排版
 */
public class WebSettingsUtil {

    public static void setupSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
