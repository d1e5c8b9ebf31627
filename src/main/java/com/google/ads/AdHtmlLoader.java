/*
 * Fetches the ad HTML for an AdLoader on a thread that load starts. run opens an
 * HttpURLConnection, may add a stored token header, and follows 3xx redirects itself. At each
 * response it reads headers into the controller (impression URLs, refresh interval, request
 * timeout, token age) and into the loader (click URLs, orientation). A 200 body goes to
 * AdLoader.onHtmlLoaded, or becomes NO_FILL if blank; other outcomes go to AdLoader.onError.
 * cancel sets a flag that is checked between redirects and between body lines, so a cancelled
 * fetch can end with no report.
 */
package com.google.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import unnamed.DeviceInfo;
import unnamed.AppLog;
import unnamed.StringResources;

public final class AdHtmlLoader implements Runnable {
    private String url;
    private AdController controller;
    private AdLoader loader;
    /**
     * Set by AdLoader before load; decides whether the token header is added.
     */
    private boolean sendToken;
    /**
     * Written by cancel on another thread and read by run, hence volatile.
     */
    private volatile boolean cancelled;

    AdHtmlLoader(AdLoader loader, AdController adController) {
        this.loader = loader;
        this.controller = adController;
    }

    /**
     * Every header is optional. This is called for redirect and final responses alike, so
     * impression and click URLs build up across hops.
     */
    private void readHeaders(HttpURLConnection httpURLConnection) {
        String headerField = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerField != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(headerField);
            // StringTokenizer splits on whitespace, so the header can list several URLs.
            while (stringTokenizer.hasMoreTokens()) {
                this.controller.addImpressionUrl(stringTokenizer.nextToken());
            }
        }
        readClickUrls(httpURLConnection);
        String headerValue = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerValue != null) {
            try {
                float refreshInterval = Float.parseFloat(headerValue);
                // The value is in seconds: "30" sets 30000 ms and starts refreshing if it is idle,
                // and 0 or below stops it. A malformed number is logged and ignored.
                if (refreshInterval > 0.0f) {
                    this.controller.setRefreshInterval(refreshInterval);
                    if (!this.controller.isRefreshing()) {
                        this.controller.startRefreshing();
                    }
                } else if (this.controller.isRefreshing()) {
                    this.controller.stopRefreshing();
                }
            } catch (NumberFormatException e) {
                AppLog.warn(StringResources.translate("") + headerValue, e);
            }
        }
        headerValue = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerValue != null) {
            try {
                // Converts seconds to milliseconds, so "2.5" stores 2500. The value is persisted
                // but not applied to the running controller.
                this.controller.setRequestTimeout((long) (Float.parseFloat(headerValue) * 1000.0f));
            } catch (NumberFormatException e) {
                AppLog.warn(StringResources.translate("") + headerValue, e);
            }
        }
        headerValue = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerValue != null) {
            // Only two values set an orientation; any other value leaves it unchanged.
            if (headerValue.equals(StringResources.translate(""))) {
                this.loader.setOrientation(DeviceInfo.getAlternateFlag());
            } else if (headerValue.equals(StringResources.translate(""))) {
                this.loader.setOrientation(DeviceInfo.getOrientationFlag());
            }
        }
        if (!TextUtils.isEmpty(httpURLConnection.getHeaderField(StringResources.translate("")))) {
            try {
                // Parsed as a whole number of milliseconds, so "1.5" is logged as malformed.
                // setTokenMaxAge drops zero or negative values.
                this.controller.setTokenMaxAge(Long.parseLong(httpURLConnection.getHeaderField(StringResources.translate(""))));
            } catch (NumberFormatException e) {
                AppLog.warn(StringResources.translate("") + httpURLConnection.getHeaderField(StringResources.translate("")) + StringResources.translate(""));
            }
        }
    }

    /**
     * These URLs go to the loader, which passes them on in LoadSuccessTask.
     */
    private void readClickUrls(HttpURLConnection httpURLConnection) {
        String headerField = httpURLConnection.getHeaderField(StringResources.translate(""));
        if (headerField != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(headerField);
            while (stringTokenizer.hasMoreTokens()) {
                this.loader.addClickUrl(stringTokenizer.nextToken());
            }
        }
    }

    @Override
    public final void run() {
        try {
            // Each pass makes one request. Only a redirect continues the loop; every other branch
            // returns.
            while (!this.cancelled) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                try {
                    Activity activity = this.controller.getActivity();
                    if (activity == null) {
                        AppLog.info(StringResources.translate(""));
                        // Without an activity there are no preferences or context to build the
                        // request, so the fetch fails as INTERNAL_ERROR.
                        this.loader.onError(ErrorCode.INTERNAL_ERROR);
                        return;
                    }
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The token header is sent only when the loader asked for it and a non-empty
                    // value is stored. API level 8 (FROYO) gets a different header name.
                    if (this.sendToken && !TextUtils.isEmpty(defaultSharedPreferences.getString(StringResources.translate(""), ""))) {
                        if (DeviceInfo.sdkVersion == Build.VERSION_CODES.FROYO) {
                            httpURLConnection.addRequestProperty(StringResources.translate(""), defaultSharedPreferences.getString(StringResources.translate(""), ""));
                        } else {
                            httpURLConnection.addRequestProperty(StringResources.translate(""), defaultSharedPreferences.getString(StringResources.translate(""), ""));
                        }
                    }
                    DeviceInfo.setUserAgentHeader(httpURLConnection, activity.getApplicationContext());
                    // Redirects are followed by hand so that the headers of every response are read.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    if (300 <= responseCode && responseCode < 400) {
                        String redirectUrl = httpURLConnection.getHeaderField(StringResources.translate(""));
                        // A redirect with no target header cannot be followed, so it fails as
                        // INTERNAL_ERROR.
                        if (redirectUrl == null) {
                            AppLog.info(StringResources.translate("") + responseCode + StringResources.translate(""));
                            this.loader.onError(ErrorCode.INTERNAL_ERROR);
                            return;
                        }
                        // Headers are read before moving on, and the next pass uses the new URL.
                        readHeaders(httpURLConnection);
                        this.url = redirectUrl;
                        continue;
                    }
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        readHeaders(httpURLConnection);
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 4096);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Cancelling stops the reading, but the text read so far still goes
                        // through the checks below.
                        while (!this.cancelled) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            stringBuilder.append(line);
                            stringBuilder.append("\n");
                        }
                        String response = stringBuilder.toString();
                        AppLog.debug(StringResources.translate("") + response);
                        // Whitespace-only content counts as no fill.
                        if (response != null && response.trim().length() > 0) {
                            // this.url is the last URL after any redirects and becomes the
                            // loader's base URL.
                            this.loader.onHtmlLoaded(response, this.url);
                            return;
                        }
                        AppLog.debug(StringResources.translate("") + response);
                        this.loader.onError(ErrorCode.NO_FILL);
                        return;
                    }
                    // 400 maps to INVALID_REQUEST; any other status falls through to
                    // INTERNAL_ERROR.
                    if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        AppLog.info(StringResources.translate(""));
                        this.loader.onError(ErrorCode.INVALID_REQUEST);
                        return;
                    }
                    AppLog.info(StringResources.translate("") + responseCode);
                    this.loader.onError(ErrorCode.INTERNAL_ERROR);
                } finally {
                    // Runs on every branch, including the continue after a redirect, so each hop's
                    // connection is closed.
                    httpURLConnection.disconnect();
                }
                return;
            }
        } catch (MalformedURLException e) {
            AppLog.error(StringResources.translate(""), e);
            this.loader.onError(ErrorCode.INTERNAL_ERROR);
        } catch (IOException e) {
            AppLog.warn(StringResources.translate(""), e);
            this.loader.onError(ErrorCode.NETWORK_ERROR);
        } catch (Exception e) {
            AppLog.error(StringResources.translate(""), e);
            this.loader.onError(ErrorCode.INTERNAL_ERROR);
        }
    }

    final void cancel() {
        this.cancelled = true;
    }

    public final void setSendToken(boolean sendToken) {
        this.sendToken = sendToken;
    }

    /**
     * Resets the flag and starts a fresh thread on each call.
     */
    final void load(String url) {
        this.url = url;
        this.cancelled = false;
        new Thread(this).start();
    }
}
