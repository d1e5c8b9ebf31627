/*
 * Handles a command whose parameters give a new ad request URL and a send-token flag. It logs them
 * and passes both to the controller's current loader.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class AdUrlCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String url = (String) params.get(StringResources.decode(""));
        String s1 = (String) params.get(StringResources.decode(""));
        // Only the exact string "1" turns the token on. A missing value or any other string turns
        // it off.
        boolean sendToken = "1".equals(params.get(StringResources.decode("")));
        AppLog.info((new StringBuilder()).append(StringResources.decode("")).append(url).append(StringResources.decode("")).append(s1).append(StringResources.decode("")).toString());
        AdLoader loader = controller.getLoader();
        // With no active loader the command is logged but changes nothing.
        if (loader != null) {
            loader.setSendToken(sendToken);
            loader.setAdRequestUrl(url);
        }
    }
}
