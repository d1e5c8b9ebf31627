package com.google.ads;

import android.webkit.WebView;

final class OptOutNotifyTask implements Runnable {

    private boolean optedOut;

    private WebView webView;

    public OptOutNotifyTask(WebView webview, boolean flag) {
        webView = webview;
        optedOut = flag;
    }

    public final void run() {
        ProviderQueries.sendOptOut(webView, optedOut);
    }

}
