/*
 * A Runnable that tears down a failed ad load and then reports the error to the controller. It
 * stops and destroys the optional loading WebView and cancels the optional HTML loader. If asked,
 * it also stops and hides the controller's ad WebView before calling onFailedToReceiveAd.
 */
package com.google.ads;

import android.view.View;
import android.webkit.WebView;

final class LoadFailureTask implements Runnable {
    private final AdController controller;

    private final ErrorCode error;

    private final AdHtmlLoader htmlLoader;

    private final WebView webView;
    private final boolean hideWebView;

    public LoadFailureTask(AdController adController, WebView view, AdHtmlLoader loader, ErrorCode errorCode, boolean hide) {
        controller = adController;
        webView = view;
        htmlLoader = loader;
        error = errorCode;
        hideWebView = hide;
    }

    /**
     * The cleanup runs before the failure callback, so listeners never see a view that is still
     * loading. A null view or loader is skipped.
     */
    public final void run() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        if (htmlLoader != null)
            htmlLoader.cancel();
        if (hideWebView) {
            AdWebView adWebView = controller.getWebView();
            adWebView.stopLoading();
            adWebView.setVisibility(View.GONE);
        }
        controller.onFailedToReceiveAd(error);
    }
}
