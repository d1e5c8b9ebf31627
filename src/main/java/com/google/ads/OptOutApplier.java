package com.google.ads;

import android.webkit.WebView;

final class OptOutApplier implements Runnable {

    private boolean optedOut;

    private WebView webView;

    public OptOutApplier(WebView webview, boolean flag) {
        webView = webview;
        optedOut = flag;
    }

    public final void run() {
        AdWebUtils.setWebViewFlag(webView, optedOut);
    }

}
