package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class CloseCommand implements AdCommand {

    @Override
    public final void tc(af adcontroller, HashMap hashmap, WebView webview) {
        if (webview instanceof v)
            ((v) (webview = (v) webview)).tN();
        else
            AppLog.error(StringResources.decode(""));
    }
}
