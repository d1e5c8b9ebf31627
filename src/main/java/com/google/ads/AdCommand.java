/*
 * Contract for a command run with a controller, its parameters and a web view.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public interface AdCommand {

    void execute(AdController controller, HashMap params, WebView webView);

}
