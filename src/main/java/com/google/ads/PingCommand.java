/*
 * Handles the ping command by requesting a URL from a parameter on a new thread, using the
 * application context. A missing URL is warned about and nothing is sent.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class PingCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String url = (String) params.get("");
        if(url == null) {
            AppLog.warn(StringResources.decode(""));
            return;
        } else {
            (new Thread(new UrlPingTask(url, webView.getContext().getApplicationContext()))).start();
        }
    }
}
