/*
 * Logs a message from ad content at info level. It builds the message from two parameter values
 * between fixed strings, and a missing value appears as "null".
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class LogCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String s = (String) params.get(StringResources.decode(""));
        String s1 = (String) params.get(StringResources.decode(""));
        AppLog.info((new StringBuilder()).append(StringResources.decode("")).append(s).append(StringResources.decode("")).append(s1).append(StringResources.decode("")).toString());
    }
}
