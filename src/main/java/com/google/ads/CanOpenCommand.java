/*
 * Reports which URIs the device can open. It takes a comma-separated list in which each entry is a
 * URI, optionally followed by ';' and an intent action. It resolves an Intent for each entry
 * through PackageManager and sends a map from entry to boolean back to the web view through
 * CommandBridge.sendCanOpenResults.
 */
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
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String list = (String) params.get(StringResources.decode(""));
        if (list == null) {
            AppLog.warn(StringResources.decode(""));
            return;
        }
        String entries[] = list.split(",");
        HashMap results = new HashMap();
        PackageManager packageManager = webView.getContext().getPackageManager();
        for (int j = 0; j < entries.length; j++) {
            String entry = entries[j];
            // The limit of 2 keeps any further ';' in the action, e.g. "tel:123;a;b" gives URI
            // "tel:123" and action "a;b". An entry without ';' uses a default action from
            // StringResources.
            String parts[] = entry.split(";", 2);
            String uri = parts[0];
            String action;
            if (parts.length >= 2)
                action = parts[1];
            else
                action = StringResources.decode("");

            Intent intent = new Intent(action, Uri.parse(uri));
            // Results are keyed by the whole entry string, so duplicate entries end up as a single
            // key.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                results.put(entry, Boolean.valueOf(true));
            else
                results.put(entry, Boolean.valueOf(false));
        }
        CommandBridge.sendCanOpenResults(webView, results);
    }
}
