/*
 * Runs a script from the command's parameters in the ad activity's own WebView rather than the
 * calling view. It needs a script parameter, a calling AdWebView, that view's AdActivity and the
 * activity's WebView. It logs an error and stops at the first of these that is missing.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class JavascriptCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String script = (String) params.get(StringResources.decode(""));
        if (script == null) {
            AppLog.error(StringResources.decode(""));
            return;
        }
        if (webView instanceof AdWebView) {
            AdActivity activity = ((AdWebView) webView).getAdActivity();
            if (activity == null) {
                AppLog.error(StringResources.decode(""));
                return;
            }
            // The assignment replaces the calling view, so the script goes to the activity's
            // WebView even when the command came from another one.
            if ((webView = activity.getAdWebView()) == null) {
                AppLog.error(StringResources.decode(""));
                return;
            } else {
                CommandBridge.runScript(webView, script);
                return;
            }
        } else {
            AppLog.error(StringResources.decode(""));
            return;
        }
    }
}
