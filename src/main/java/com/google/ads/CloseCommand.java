package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class CloseCommand implements AdCommand {

    @Override
    public final void execute(AdController adcontroller, HashMap hashmap, WebView webview) {
        if (webview instanceof AdWebView)
            ((AdWebView) webview).finishActivity();
        else
            AppLog.error(StringResources.decode(""));
    }
}
