/*
 * A Runnable that delivers an opt-out result to a WebView's script. It is posted to the view so
 * that it runs on the view's thread.
 */
package com.google.ads;

import android.webkit.WebView;

final class OptOutNotifyTask implements Runnable {

    private boolean optedOut;

    private WebView webView;

    public OptOutNotifyTask(WebView webView, boolean optedOut) {
        this.webView = webView;
        this.optedOut = optedOut;
    }

    public final void run() {
        ProviderQueries.sendOptOut(webView, optedOut);
    }

}
