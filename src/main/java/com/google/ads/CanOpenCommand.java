package com.google.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class CanOpenCommand implements AdCommand {

    @Override
    public final void execute(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get(StringResources.decode(""));
        if (s == null) {
            AppLog.warn(StringResources.decode(""));
            return;
        }
        String as[] = s.split(",");
        HashMap results = new HashMap();
        PackageManager packagemanager = webview.getContext().getPackageManager();
        for (int j = 0; j < as.length; j++) {
            String s1 = as[j];
            String as2[] = s1.split(";", 2);
            String s2 = as2[0];
            String s3;
            if (as2.length >= 2)
                s3 = as2[1];
            else
                s3 = StringResources.decode("");

            Intent intent = new Intent(s3, Uri.parse(s2));
            if (packagemanager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                results.put(s1, Boolean.valueOf(true));
            else
                results.put(s1, Boolean.valueOf(false));
        }
        CommandBridge.sendCanOpenResults(webview, results);
    }
}
