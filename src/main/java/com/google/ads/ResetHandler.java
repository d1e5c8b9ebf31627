package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class ResetHandler implements CommandHandler {

    @Override
    public final void handleCommand(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get(StringResources.decode(""));
        String s1 = (String) hashmap.get(StringResources.decode(""));
        AppLog.warn((new StringBuilder()).append(StringResources.decode("")).append(s).append(StringResources.decode("")).append(s1).toString());
        AdListener adlistener = adcontroller.getPendingRequest();
        if (adlistener != null)
            adlistener.onAdFailed(AdSize2.INTERNAL_ERROR);
    }
}
