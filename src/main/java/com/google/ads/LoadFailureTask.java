package com.google.ads;

import android.webkit.WebView;

final class LoadFailureTask implements Runnable {
    private final AdController adView;

    private final ErrorCode adSize;

    private final AdHtmlLoader listener;

    private final WebView webView;
    private final boolean hideWebView;

    public LoadFailureTask(AdController adview, WebView webview, AdHtmlLoader caller, ErrorCode adsize, boolean hidewebview) {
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
        adView.onFailedToReceiveAd(adSize);
    }
}
