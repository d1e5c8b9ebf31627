/*
 * Handles a click command. The URL parameter is pinged on a new thread through UrlPingTask. When
 * the URL's host ends with a suffix from StringResources, two path segments are recorded as the
 * click URL in the latency tracker.
 */
package com.google.ads;

import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.StringResources;

public final class ClickCommand implements AdCommand {

    @Override
    public final void execute(AdController controller, HashMap params, WebView webView) {
        LatencyTracker latencyTracker;
        String url = (String) params.get("");
        if(url == null) {
            AppLog.warn(StringResources.decode(""));
            return;
        }
        // The ping thread starts whether or not a latency tracker exists, and it gets the
        // application context rather than the web view's own context.
        latencyTracker = controller.getLatencyTracker();
        if(latencyTracker != null) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // The host is lowercased with Locale.US, so letter case and the device locale do not
            // change the suffix match.
            if(host != null && host.toLowerCase(Locale.US).endsWith(StringResources.decode(""))) {
                String path = uri.getPath();
                String clickUrl = null;
                if(path != null) {
                    String segments[] = path.split("/");
                    // Splitting a leading '/' yields an empty first segment, so segments[2] and
                    // segments[3] are the second and third path parts, e.g. "/x/y/z" gives "y/z".
                    // Shorter paths record null.
                    if(segments.length >= 4)
                        clickUrl = (new StringBuilder()).append(segments[2]).append("/").append(segments[3]).toString();
                }
                latencyTracker.setClickUrl(clickUrl);
            }
        }
        (new Thread(new UrlPingTask(url, webView.getContext().getApplicationContext()))).start();
    }
}
