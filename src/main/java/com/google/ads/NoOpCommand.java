/*
 * A command handler that does nothing, so its command name is accepted without being logged as
 * unknown.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public final class NoOpCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
    }
}
