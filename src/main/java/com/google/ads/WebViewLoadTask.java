package com.google.ads;

import android.webkit.WebView;

import unnamed.StringResources;

final class WebViewLoadTask implements Runnable {
    private final String data;

    private final String baseUrl;

    private final WebView webView;

    public WebViewLoadTask(WebView webView, String baseUrl, String data) {
        this.webView = webView;
        this.baseUrl = baseUrl;
        this.data = data;
    }

    public final void run() {
        if (data != null) {
            webView.loadDataWithBaseURL(baseUrl, data, StringResources.decode(""), StringResources.decode(""), null);
        } else
            webView.loadUrl(baseUrl);
    }
}
