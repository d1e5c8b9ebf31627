package com.google.ads;

import android.webkit.WebView;

final class LoadFailureTask implements Runnable {
    private final af adView;

    private final al adSize;

    private final ad listener;

    private final WebView webView;
    private final boolean hideWebView;

    public LoadFailureTask(af adview, WebView webview, ad caller, al adsize, boolean hidewebview) {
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
            listener.tN();
        if (hideWebView) {
            v webview = adView.zb();
            webview.stopLoading();
            webview.setVisibility(8);
        }
        adView.yu(adSize);
    }
}
