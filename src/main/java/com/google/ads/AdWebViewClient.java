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

    private AdController tI;
    private Map tJ;
    private boolean tK;
    private boolean tL;
    private boolean tM;
    private boolean ie;

    public AdWebViewClient(AdController adController, Map params, boolean openInAdActivity,
            boolean intercept) {
        tI = adController;
        this.tJ = params;
        this.tK = openInAdActivity;
        tL = intercept;
        tM = false;
        ie = false;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (tM) {
            AdLoader listener = tI.getLoader();
            if (listener != null) {
                listener.onAdLoaded();
            } else {
                AppLog.debug(StringResources.translate(""));
            }
            tM = false;
        }

        if (ie) {
            CommandBridge.xS(webView);
            ie = false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        AppLog.debug(StringResources.translate("") + url + StringResources.translate(""));

        Uri uri = Uri.parse(url);
        HashMap map = DeviceInfo.parseQueryParams(uri);
        if (map == null) {
            AppLog.warn(StringResources.translate(""));
            return true;
        }

        // Pass a value from the query string on to the controller.
        String ua = (String) map.get(StringResources.translate(""));
        if (ua != null) {
            tI.getLatencyTracker().setRequestId(ua);
        }

        if (CommandBridge.xM(uri)) {
            CommandBridge.xL(tI, tJ, uri, webView);
            return true;
        }

        if (tL) {

            if (DeviceInfo.hasKnownScheme(uri)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            HashMap message = new HashMap();
            message.put("", url);
            AdActivity.Qt(tI, new AdMessage(StringResources.translate(""),
                    message));
        } else if (tK) {
            boolean shouldThroughProxy = tI.hasClickUrls() && DeviceInfo.hasKnownScheme(uri);
            String messageId = shouldThroughProxy ? StringResources.translate("") : StringResources.translate("");
            HashMap message = new HashMap();
            message.put("", uri.toString());
            AdActivity.Qt(tI,
                    new AdMessage(messageId, message));
        } else {
            AppLog.warn(StringResources.translate("") + url);
        }

        return true;
    }

    public final void tN() {
        tL = false;
    }

    public final void tO() {
        tM = true;
    }

    public final void tP() {
        ie = true;
    }
}
