/*
 * Loads one ad on its own thread in up to three stages that share one request timeout. First, a
 * hidden script web view is given a script built from the request map, and run waits until
 * setAdRequestUrl supplies the ad URL. Next, AdHtmlLoader fetches that URL, and run waits for
 * onHtmlLoaded. Finally, the controller's web view renders the HTML, and run waits for onAdLoaded.
 * Each callback, including onError, sets a field and calls notify under this object's monitor. A
 * base URL in the request map skips the first two stages. The outcome is posted to the controller
 * as LoadSuccessTask or LoadFailureTask.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.SignalParams;
import unnamed.StringResources;

public final class AdLoader implements Runnable {
    private AdController controller;
    private AdRequest request;
    /**
     * Set by cancel from another thread and read by run after each wait.
     */
    private volatile boolean cancelled;
    private Thread thread;
    private boolean sendToken;
    private String adRequestUrl;
    private String baseUrl;
    private String html;
    private LinkedList clickUrls;
    private ErrorCode error;
    private boolean loaded;
    private int orientation;
    /**
     * Hidden and never drawn; it only hosts the request script.
     */
    private WebView scriptWebView;
    private AdHtmlLoader htmlLoader;

    /**
     * Without an activity, both helpers stay null and run fails with INTERNAL_ERROR.
     */
    public AdLoader(AdController adController) {
        this.controller = adController;
        this.adRequestUrl = null;
        this.baseUrl = null;
        this.html = null;
        this.clickUrls = new LinkedList();
        this.error = null;
        this.loaded = false;
        // Used until the request map or a response header supplies an orientation.
        this.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        Activity activity = adController.getActivity();
        if (activity != null) {
            this.scriptWebView = new AdWebView(activity, null);
            this.scriptWebView.setWebViewClient(new AdWebViewClient(this.controller, CommandBridge.LOADER_COMMANDS, false, false));
            this.scriptWebView.setVisibility(View.GONE);
            this.scriptWebView.setWillNotDraw(true);
            this.htmlLoader = new AdHtmlLoader(this, this.controller);
            return;
        }
        this.scriptWebView = null;
        this.htmlLoader = null;
        AppLog.warn(StringResources.translate(""));
    }

    // Collects the request parameters and wraps their JSON form in a script call.
    private String buildRequestScript(AdRequest params, Activity activity) throws InternalErrorException, NetworkErrorException {
        Context context = activity.getApplicationContext();
        Map buildParams = params.getRequestMap(context);
        LatencyTracker latencyTracker = this.controller.getLatencyTracker();
        long loadDuration = latencyTracker.getLoadTime();
        // Each statistic is added only when it is present (positive or non-null), so missing ones
        // are left out of the map.
        if (loadDuration > 0) {
            buildParams.put(StringResources.translate(""), loadDuration);
        }
        String startOffsets = latencyTracker.getClickOffsets();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        startOffsets = latencyTracker.getClickToOpenTimes();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        // loadDuration is reused here for the click count.
        loadDuration = latencyTracker.getClickCount();
        if (loadDuration > 0) {
            buildParams.put(StringResources.translate(""), loadDuration);
        }
        // The request count is always sent, unlike the statistics around it.
        buildParams.put(StringResources.translate(""), LatencyTracker.getRequestCount());
        startOffsets = latencyTracker.getRequestId();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        if (latencyTracker.hadNetworkError()) {
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
        }
        if (latencyTracker.hadNoFill()) {
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
        }
        startOffsets = latencyTracker.getClickUrl();
        if (startOffsets != null) {
            buildParams.put(StringResources.translate(""), startOffsets);
        }
        // The previous request's figures are sent before the reset, so each request reports on the
        // one before it; timing then restarts for this one.
        latencyTracker.reset();
        latencyTracker.recordRequestStart();
        // Interstitials send a fixed marker; other hosts send their size's string form when it has
        // one.
        if (this.controller.getAd() instanceof InterstitialAd) {
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
        } else {
            AdSize adSize = this.controller.getAdSize();
            startOffsets = adSize.toString();
            if (startOffsets != null) {
                buildParams.put(StringResources.translate(""), startOffsets);
            } else {
                Map hashMap = new HashMap();
                hashMap.put("", adSize.getWidth());
                hashMap.put("", adSize.getHeight());
                buildParams.put(StringResources.translate(""), hashMap);
            }
        }
        buildParams.put(StringResources.translate(""), this.controller.getAdUnitId());
        buildParams.put(StringResources.translate(""), StringResources.translate(""));
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            packageName = DeviceInfo.getAppVersionAndPackage(context);
            if (!TextUtils.isEmpty(packageName)) {
                buildParams.put(StringResources.translate(""), packageName);
            }
            buildParams.put(StringResources.translate(""), StringResources.translate(""));
            buildParams.put(StringResources.translate(""), new StringBuilder().append(versionCode).append(StringResources.translate("")).append(context.getPackageName()).toString());
            buildParams.put(StringResources.translate(""), DeviceInfo.getHashedSecureSetting(context));
            String networkType = DeviceInfo.getNetworkType(context);
            // A null network type aborts the whole load as NETWORK_ERROR through run's catch.
            if (networkType == null) {
                throw new NetworkErrorException(StringResources.translate(""));
            }
            buildParams.put(StringResources.translate(""), networkType);
            packageName = DeviceInfo.getIntentHandlers(context);
            if (!(packageName == null || packageName.length() == 0)) {
                buildParams.put(StringResources.translate(""), packageName);
            }
            buildParams.put(StringResources.translate(""), DeviceInfo.getAudioMode(context).ordinal());
            DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(activity);
            buildParams.put(StringResources.translate(""), displayMetrics.density);
            buildParams.put(StringResources.translate(""), DeviceInfo.getScreenHeight(context, displayMetrics));
            buildParams.put(StringResources.translate(""), DeviceInfo.getScreenWidth(context, displayMetrics));
            buildParams.put(StringResources.translate(""), Locale.getDefault().getLanguage());
            if (DeviceInfo.isReferenceBuild()) {
                buildParams.put(StringResources.translate(""), 1);
            }
            String json = DeviceInfo.mapToJsonString(buildParams);
            // The JSON is wrapped in a call whose prefix depends on whether the request is a
            // SignalParams.
            String script = new StringBuilder()
                    .append(this.request instanceof SignalParams ? StringResources.translate("") : StringResources.translate(""))
                    .append(StringResources.translate("")).append("(").append(json).append(StringResources.translate(""))
                    .append(StringResources.translate("")).toString();
            AppLog.info(StringResources.translate("") + script);
            return script;
        } catch (PackageManager.NameNotFoundException e) {
            throw new InternalErrorException(StringResources.translate(""));
        }
    }

    /**
     * Stops any fetch still in flight, then posts the failure to the controller's handler.
     * hideWebView is true only for the render timeout and for unexpected exceptions.
     */
    private void finishWithError(ErrorCode result, boolean hideWebView) {
        if (this.htmlLoader != null) {
            this.htmlLoader.cancel();
        }
        this.controller.post(new LoadFailureTask(this.controller, this.scriptWebView, this.htmlLoader, result, hideWebView));
    }

    // Runs the load steps one after another, each waiting for its callback within the request timeout.
    @Override
    public final void run() {
        // The whole run holds this monitor, and wait releases it, so callbacks, which also
        // synchronize on this, can only land while run waits. A callback that arrives before the
        // wait blocks until then, so its notify is not lost.
        synchronized (this) {
            try {
                if (this.scriptWebView == null || this.htmlLoader == null) {
                    AppLog.warn(StringResources.translate(""));
                    finishWithError(ErrorCode.INTERNAL_ERROR, false);
                } else {
                    Activity activity = this.controller.getActivity();
                    if (activity == null) {
                        AppLog.warn(StringResources.translate(""));
                        finishWithError(ErrorCode.INTERNAL_ERROR, false);
                    } else {
                        // The timeout is read once, and all three waits count from this start
                        // time.
                        long requestTimeoutMs = this.controller.getRequestTimeout();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Object value = this.request.getRequestMap(activity).get(StringResources.translate(""));
                        String str;
                        // A nested map in the request map may preset the base URL and the
                        // orientation. Two values pick portrait or landscape; any other value
                        // leaves the default.
                        if (value instanceof Map) {
                            Map map = (Map) value;
                            value = map.get(StringResources.translate(""));
                            if (value instanceof String) {
                                this.baseUrl = (String) value;
                            }
                            value = map.get(StringResources.translate(""));
                            if (value instanceof String) {
                                str = (String) value;
                                if (str.equals("")) {
                                    this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                } else if (str.equals("")) {
                                    this.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                }
                            }
                        }
                        if (this.baseUrl == null) {
                            try {
                                str = buildRequestScript(this.request, activity);
                                this.controller.post(new WebViewLoadTask(this.scriptWebView, null, str));
                                // For example, a 60000 ms timeout with 1500 ms spent building and
                                // posting leaves a 58500 ms wait. If the budget is already spent,
                                // there is no wait and the checks run at once.
                                long remainingMs = requestTimeoutMs - (SystemClock.elapsedRealtime() - elapsedRealtime);
                                if (remainingMs > 0) {
                                    try {
                                        // Returns on notify or on timeout; the fields checked next
                                        // tell which.
                                        wait(remainingMs);
                                    } catch (InterruptedException e) {
                                        // The interrupt comes from cancel, so the thread ends
                                        // without reporting.
                                        AppLog.debug(StringResources.translate("") + e);
                                        return;
                                    }
                                }
                                // A cancelled load reports nothing.
                                if (this.cancelled) {
                                    return;
                                }
                                if (this.error != null) {
                                    finishWithError(this.error, false);
                                    return;
                                } else if (this.adRequestUrl == null) {
                                    AppLog.info(StringResources.translate("") + requestTimeoutMs + StringResources.translate(""));
                                    finishWithError(ErrorCode.NETWORK_ERROR, false);
                                    return;
                                } else {
                                    // Fetch headers may add click URLs and change the orientation
                                    // while run waits.
                                    this.htmlLoader.setSendToken(this.sendToken);
                                    this.htmlLoader.load(this.adRequestUrl);
                                    // The same start time is used, so the stages share the budget:
                                    // if 20000 ms of 60000 are used, at most 40000 remain for the
                                    // fetch.
                                    remainingMs = requestTimeoutMs - (SystemClock.elapsedRealtime() - elapsedRealtime);
                                    if (remainingMs > 0) {
                                        try {
                                            wait(remainingMs);
                                        } catch (InterruptedException e) {
                                            AppLog.debug(StringResources.translate("") + e);
                                            return;
                                        }
                                    }
                                    if (this.cancelled) {
                                        return;
                                    }
                                    if (this.error != null) {
                                        finishWithError(this.error, false);
                                        return;
                                    } else if (this.html == null) {
                                        AppLog.info(StringResources.translate("") + requestTimeoutMs + StringResources.translate(""));
                                        finishWithError(ErrorCode.NETWORK_ERROR, false);
                                        return;
                                    }
                                }
                            } catch (NetworkErrorException e) {
                                AppLog.info(StringResources.translate("") + e);
                                finishWithError(ErrorCode.NETWORK_ERROR, false);
                                return;
                            } catch (InternalErrorException e) {
                                AppLog.info(StringResources.translate("") + e);
                                finishWithError(ErrorCode.INTERNAL_ERROR, false);
                                return;
                            }
                        }
                        AdWebView webView = this.controller.getWebView();
                        this.controller.getWebViewClient().waitForAdLoad();
                        this.controller.post(new WebViewLoadTask(webView, this.baseUrl, this.html));
                        long remainingMs = requestTimeoutMs - (SystemClock.elapsedRealtime() - elapsedRealtime);
                        if (remainingMs > 0) {
                            try {
                                wait(remainingMs);
                            } catch (InterruptedException e) {
                                AppLog.debug(StringResources.translate("") + e);
                                return;
                            }
                        }
                        // Success carries the click URLs and orientation gathered during the
                        // fetch.
                        if (this.loaded) {
                            this.controller.post(new LoadSuccessTask(this.controller, this.clickUrls, this.orientation));
                        } else {
                            AppLog.info(StringResources.translate("") + requestTimeoutMs + StringResources.translate(""));
                            // hideWebView is true here because the controller's web view has
                            // already been given the page.
                            finishWithError(ErrorCode.NETWORK_ERROR, true);
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.error(StringResources.translate(""), e);
                finishWithError(ErrorCode.INTERNAL_ERROR, true);
            }
        }
    }

    /**
     * Not synchronized, so it can run while run sits in wait. The interrupt wakes run into its
     * silent return, and the flag covers a wait that has already ended.
     */
    final void cancel() {
        AppLog.debug(StringResources.translate(""));
        if (this.scriptWebView != null) {
            this.scriptWebView.stopLoading();
            this.scriptWebView.destroy();
        }
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
        if (this.htmlLoader != null) {
            this.htmlLoader.cancel();
        }
        this.cancelled = true;
    }

    final void onAdLoaded() {
        synchronized (this) {
            this.loaded = true;
            notify();
        }
    }

    /**
     * Forwarded to AdHtmlLoader before the fetch starts.
     */
    public final void setSendToken(boolean sendToken) {
        this.sendToken = sendToken;
    }

    /**
     * Called from AdHtmlLoader's thread while run waits.
     */
    final void addClickUrl(String url) {
        synchronized (this) {
            this.clickUrls.add(url);
        }
    }

    /**
     * A header orientation arrives after the request-map value is read, so it takes precedence.
     */
    public final void setOrientation(int orientation) {
        synchronized (this) {
            this.orientation = orientation;
        }
    }

    /**
     * Keeps the thread so that cancel can interrupt it.
     */
    final void load(AdRequest adRequestParams) {
        this.request = adRequestParams;
        this.cancelled = false;
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * The base URL is the fetch's final URL after any redirects.
     */
    final void onHtmlLoaded(String html, String baseUrl) {
        synchronized (this) {
            this.baseUrl = baseUrl;
            this.html = html;
            notify();
        }
    }

    /**
     * Ends the script stage's wait.
     */
    public final void setAdRequestUrl(String url) {
        synchronized (this) {
            this.adRequestUrl = url;
            notify();
        }
    }

    /**
     * Reports a failure from any stage; run reads it after its current wait, and a later error
     * replaces an earlier one.
     */
    public final void onError(ErrorCode result) {
        synchronized (this) {
            this.error = result;
            notify();
        }
    }
}
