package com.google.ads;

import android.view.View;
import android.webkit.WebView;

final class LoadFailureTask implements Runnable {
    private final AdController controller;

    private final ErrorCode error;

    private final AdHtmlLoader htmlLoader;

    private final WebView webView;
    private final boolean hideWebView;

    public LoadFailureTask(AdController adcontroller, WebView webview, AdHtmlLoader loader, ErrorCode errorcode, boolean hidewebview) {
        controller = adcontroller;
        webView = webview;
        htmlLoader = loader;
        error = errorcode;
        hideWebView = hidewebview;
    }

    public final void run() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        if (htmlLoader != null)
            htmlLoader.cancel();
        if (hideWebView) {
            AdWebView webview = controller.getWebView();
            webview.stopLoading();
            webview.setVisibility(View.GONE);
        }
        controller.onFailedToReceiveAd(error);
    }
}
