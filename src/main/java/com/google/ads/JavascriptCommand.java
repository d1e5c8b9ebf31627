package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class JavascriptCommand implements AdCommand {

    @Override
    public final void tc(af adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get(StringResources.decode(""));
        if (s == null) {
            AppLog.error(StringResources.decode(""));
            return;
        }
        if (webview instanceof v) {
            AdActivity adactivity = ((v) (webview = (v) webview)).tR();
            if (adactivity == null) {
                AppLog.error(StringResources.decode(""));
                return;
            }
            if ((webview = adactivity.getAdWebView()) == null) {
                AppLog.error(StringResources.decode(""));
                return;
            } else {
                ac.xQ((v) (webview), s);
                return;
            }
        } else {
            AppLog.error(StringResources.decode(""));
            return;
        }
    }
}
