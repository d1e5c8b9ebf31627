package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class ScriptErrorCommand implements AdCommand {

    @Override
    public final void execute(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get(StringResources.decode(""));
        String s1 = (String) hashmap.get(StringResources.decode(""));
        AppLog.warn((new StringBuilder()).append(StringResources.decode("")).append(s).append(StringResources.decode("")).append(s1).toString());
        AdLoader loader = adcontroller.getLoader();
        if (loader != null)
            loader.onError(ErrorCode.INTERNAL_ERROR);
    }
}
