/*
 * Opens an ad activity for the open command, picking one of two fixed action names from a type
 * parameter. A missing type is only logged at debug level.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.StringResources;

public final class OpenCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        String type = (String) params.get("");
        // A type equal to the fixed string selects the first action. Any other non-null type falls
        // through to the second.
        if (type == null)
            AppLog.debug(StringResources.decode(""));
        else if (type.equals(StringResources.decode("")))
            AdActivity.launch(controller, new AdMessage(StringResources.decode(""), params));
        else
            AdActivity.launch(controller, new AdMessage(StringResources.decode(""), params));
    }
}
