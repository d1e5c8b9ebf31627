package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class JavascriptCommand implements AdCommand {

    @Override
    public final void execute(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get(StringResources.decode(""));
        if (s == null) {
            AppLog.error(StringResources.decode(""));
            return;
        }
        if (webview instanceof AdWebView) {
            AdActivity adactivity = ((AdWebView) webview).getAdActivity();
            if (adactivity == null) {
                AppLog.error(StringResources.decode(""));
                return;
            }
            if ((webview = adactivity.getAdWebView()) == null) {
                AppLog.error(StringResources.decode(""));
                return;
            } else {
                CommandBridge.runScript(webview, s);
                return;
            }
        } else {
            AppLog.error(StringResources.decode(""));
            return;
        }
    }
}
