package com.google.ads;

import android.webkit.WebView;

final class h implements Runnable {

    private boolean optedOut;

    private WebView webView;

    public h(WebView webview, boolean flag) {
        webView = webview;
        optedOut = flag;
    }

    public final void run() {
        z.va(webView, optedOut);
    }

}
