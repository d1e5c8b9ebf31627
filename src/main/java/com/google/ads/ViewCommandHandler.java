package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class ViewCommandHandler implements CommandHandler {

    @Override
    public final void handleCommand(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get(StringResources.decode(""));
        if (s == null)
            AppLog.error(StringResources.decode(""));
        if (webview instanceof AdWebView) {
            AdActivity adactivity = ((AdWebView) (webview = (AdWebView) webview)).getActivity();
            if (adactivity == null) {
                AppLog.error(StringResources.decode(""));
                return;
            }
            if ((webview = adactivity.getAdWebView()) == null) {
                AppLog.error(StringResources.decode(""));
                return;
            } else {
                WebViewUrlRouter.loadJs((AdWebView) (webview), s);
                return;
            }
        } else {
            AppLog.error(StringResources.decode(""));
            return;
        }
    }
}
