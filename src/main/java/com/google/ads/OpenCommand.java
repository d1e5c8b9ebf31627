package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class OpenCommand implements AdCommand {

    @Override
    public final void execute(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get("");
        if (s == null)
            AppLog.debug(StringResources.decode(""));
        else if (s.equals(StringResources.decode("")))
            AdActivity.launch(adcontroller, new AdMessage(StringResources.decode(""), hashmap));
        else
            AdActivity.launch(adcontroller, new AdMessage(StringResources.decode(""), hashmap));
    }
}
