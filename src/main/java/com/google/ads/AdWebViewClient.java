/*
 * Routes navigation from the ad web view. Command URIs go to CommandBridge.dispatch. Other links
 * open through AdActivity or fall through to default handling, depending on the intercept and
 * openInAdActivity flags. Two one-shot flags, set by waitForAdLoad and sendLoadEventOnFinish, make
 * the next onPageFinished notify the loader or fire the load event, and each is cleared once used.
 * Every URL first has its query parsed, and any request id found in it goes to the latency
 * tracker.
 */
package com.google.ads;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.StringResources;

public final class AdWebViewClient extends WebViewClient {

    private AdController controller;
    private Map commands;
    private boolean openInAdActivity;
    private boolean intercept;
    private boolean waitingForAdLoad;
    private boolean sendLoadEvent;

    public AdWebViewClient(AdController adController, Map commands, boolean openInAdActivity,
            boolean intercept) {
        controller = adController;
        this.commands = commands;
        this.openInAdActivity = openInAdActivity;
        this.intercept = intercept;
        waitingForAdLoad = false;
        sendLoadEvent = false;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Cleared even when no loader exists, so a later page finish does not report a load.
        if (waitingForAdLoad) {
            AdLoader loader = controller.getLoader();
            if (loader != null) {
                loader.onAdLoaded();
            } else {
                AppLog.debug(StringResources.translate(""));
            }
            waitingForAdLoad = false;
        }

        if (sendLoadEvent) {
            CommandBridge.fireLoadEvent(webView);
            sendLoadEvent = false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        AppLog.debug(StringResources.translate("") + url + StringResources.translate(""));

        Uri uri = Uri.parse(url);
        HashMap map = DeviceInfo.parseQueryParams(uri);
        // A null query map cancels the navigation. Returning true keeps the WebView from loading
        // the URL, and no command is dispatched.
        if (map == null) {
            AppLog.warn(StringResources.translate(""));
            return true;
        }

        // Pass a value from the query string on to the controller.
        String requestId = (String) map.get(StringResources.translate(""));
        if (requestId != null) {
            controller.getLatencyTracker().setRequestId(requestId);
        }

        if (CommandBridge.isCommandUri(uri)) {
            CommandBridge.dispatch(controller, commands, uri, webView);
            return true;
        }

        // The intercept branch takes priority over openInAdActivity. Within it, URLs with a known
        // scheme get the default WebViewClient handling and all others open in AdActivity.
        if (intercept) {

            if (DeviceInfo.hasKnownScheme(uri)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            HashMap message = new HashMap();
            message.put("", url);
            AdActivity.launch(controller, new AdMessage(StringResources.translate(""),
                    message));
        } else if (openInAdActivity) {
            // The first message id is used only when the controller has click URLs and the scheme
            // is known. Otherwise the second id is sent.
            boolean shouldThroughProxy = controller.hasClickUrls() && DeviceInfo.hasKnownScheme(uri);
            String messageId = shouldThroughProxy ? StringResources.translate("") : StringResources.translate("");
            HashMap message = new HashMap();
            message.put("", uri.toString());
            AdActivity.launch(controller,
                    new AdMessage(messageId, message));
        } else {
            AppLog.warn(StringResources.translate("") + url);
        }

        // Returning true means the WebView never loads these URLs itself; AdActivity or the
        // warning log deals with them.
        return true;
    }

    /**
     * After this call, links skip the intercept branch and follow the openInAdActivity rule
     * instead.
     */
    public final void stopIntercepting() {
        intercept = false;
    }

    public final void waitForAdLoad() {
        waitingForAdLoad = true;
    }

    public final void sendLoadEventOnFinish() {
        sendLoadEvent = true;
    }
}
