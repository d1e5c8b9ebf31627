/*
 * Carries out the close command: if the calling view is an AdWebView it finishes that view's
 * activity, otherwise it only logs an error.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class CloseCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        if (webView instanceof AdWebView)
            ((AdWebView) webView).finishActivity();
        else
            AppLog.error(StringResources.decode(""));
    }
}
