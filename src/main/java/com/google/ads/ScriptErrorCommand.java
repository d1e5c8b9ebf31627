/*
 * Handles a script error reported by ad content. It logs two parameter values at warn level and
 * fails the current load with INTERNAL_ERROR.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class ScriptErrorCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String s = (String) params.get(StringResources.decode(""));
        String s1 = (String) params.get(StringResources.decode(""));
        AppLog.warn((new StringBuilder()).append(StringResources.decode("")).append(s).append(StringResources.decode("")).append(s1).toString());
        // No error is reported when the controller has no loader, for example once loading is
        // over.
        AdLoader loader = controller.getLoader();
        if (loader != null)
            loader.onError(ErrorCode.INTERNAL_ERROR);
    }
}
