/*
 * Sends one GET-style request to a URL and logs the outcome without reading the body. It sets the
 * user-agent header from the context and follows redirects. A status outside 200 to 299 is warned
 * about, and IO failures are logged instead of thrown.
 */
package com.google.ads;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.DeviceInfo;
import unnamed.AppLog;
import unnamed.StringResources;

public final class UrlPingTask implements Runnable {
    private Context context;
    private String url;

    public UrlPingTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            AppLog.debug(StringResources.translate("") + this.url);
            // A malformed URL throws MalformedURLException, an IOException, so the catch below
            // logs it.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(this.url).openConnection();
            try {
                DeviceInfo.setUserAgentHeader(urlConnection, this.context);
                // Redirects are followed, so the status checked is that of the final response.
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                // Only the 2xx range counts as success. For example, 204 passes silently while 302
                // or 404 is logged.
                if (responseCode < 200 || responseCode >= 300) {
                    AppLog.warn(StringResources.translate("") + responseCode + StringResources.translate("") + this.url);
                }
            } finally {
                // The connection is released even when connect or getResponseCode throws.
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            AppLog.warn(StringResources.translate("") + this.url, e);
        }
    }
}
