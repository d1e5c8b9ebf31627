package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class JavascriptCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String s = (String) params.get(StringResources.decode(""));
        if (s == null) {
            AppLog.error(StringResources.decode(""));
            return;
        }
        if (webView instanceof AdWebView) {
            AdActivity adactivity = ((AdWebView) webView).getAdActivity();
            if (adactivity == null) {
                AppLog.error(StringResources.decode(""));
                return;
            }
            if ((webView = adactivity.getAdWebView()) == null) {
                AppLog.error(StringResources.decode(""));
                return;
            } else {
                CommandBridge.runScript(webView, s);
                return;
            }
        } else {
            AppLog.error(StringResources.decode(""));
            return;
        }
    }
}
