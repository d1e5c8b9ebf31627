package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class LogCommand implements AdCommand {

    @Override
    public final void execute(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get(StringResources.decode(""));
        String s1 = (String) hashmap.get(StringResources.decode(""));
        AppLog.info((new StringBuilder()).append(StringResources.decode("")).append(s).append(StringResources.decode("")).append(s1).append(StringResources.decode("")).toString());
    }
}
