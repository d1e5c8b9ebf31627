package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class CloseWebViewHandler implements CommandHandler {

    @Override
    public final void handleCommand(AdController adcontroller, HashMap hashmap, WebView webview) {
        if (webview instanceof AdWebView)
            ((AdWebView) (webview = (AdWebView) webview)).finishActivity();
        else
            AppLog.error(StringResources.decode(""));
    }
}
