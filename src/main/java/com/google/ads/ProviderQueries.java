/*
 * Static entry points that start provider-backed work on new threads, plus the call that sends an
 * opt-out result to a view's script. Each start call returns right away.
 */
package com.google.ads;

import android.app.Activity;
import android.webkit.WebView;

import unnamed.StringResources;

public final class ProviderQueries {

    private ProviderQueries() {
    }

    public static void sendOptOut(WebView webView, boolean enabled) {
        // The boolean is written into the script as true or false between two fixed strings.
        CommandBridge.runScript(webView, StringResources.translate("") + enabled + StringResources.translate(""));
    }

    /**
     * A new thread is started on every call, so repeated calls run in parallel.
     */
    public static void queryOptOut(Activity activity, final WebView webView, final String identifier) {
        new Thread(new OptOutQueryTask(activity, webView, identifier)).start();
    }

    public static void fetchToken(Activity activity) {
        new Thread(new TokenFetchTask(activity)).start();
    }
}
