package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class AdUrlCommand implements AdCommand {

    @Override
    public final void execute(AdController adcontroller, HashMap hashmap, WebView webview) {
        String url = (String) hashmap.get(StringResources.decode(""));
        String s1 = (String) hashmap.get(StringResources.decode(""));
        boolean sendToken = "1".equals(hashmap.get(StringResources.decode("")));
        AppLog.info((new StringBuilder()).append(StringResources.decode("")).append(url).append(StringResources.decode("")).append(s1).append(StringResources.decode("")).toString());
        AdLoader loader = adcontroller.getLoader();
        if (loader != null) {
            loader.setSendToken(sendToken);
            loader.setAdRequestUrl(url);
        }
    }
}
