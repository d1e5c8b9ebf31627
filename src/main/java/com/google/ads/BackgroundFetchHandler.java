package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class BackgroundFetchHandler implements CommandHandler {

    @Override
    public final void handleCommand(AdController adcontroller, HashMap hashmap, WebView webview) {
        String url = (String) hashmap.get("");
        if(url == null) {
            AppLog.warn(StringResources.decode(""));
            return;
        } else {
            (new Thread(new UrlPinger(url, webview.getContext().getApplicationContext()))).start();
        }
    }
}
