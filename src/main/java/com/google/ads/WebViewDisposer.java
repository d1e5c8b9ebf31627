package com.google.ads;

import android.webkit.WebView;

final class WebViewDisposer implements Runnable {
    private final AdController adView;

    private final AdSize2 adSize;

    private final ConfigFetcher listener;

    private final WebView webView;
    private final boolean hideWebView;

    public WebViewDisposer(AdController adview, WebView webview, ConfigFetcher caller, AdSize2 adsize, boolean hidewebview) {
        adView = adview;
        webView = webview;
        listener = caller;
        adSize = adsize;
        hideWebView = hidewebview;
    }

    public final void run() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        if (listener != null)
            listener.cancel();
        if (hideWebView) {
            AdWebView webview = adView.getWebView();
            webview.stopLoading();
            webview.setVisibility(8);
        }
        adView.onAdFailed(adSize);
    }
}
