/*
 * WebView that renders ad content with a transparent background, a user agent set through
 * DeviceInfo and JavaScript enabled. Its loading, stopping and destroy overrides catch any
 * Exception from the platform and log it instead of letting it propagate. onMeasure hides the view
 * when the ad size, scaled by screen density, does not fit the space the parent offers. An
 * AdActivity can be attached weakly, so that finishActivity closes it while it still exists.
 */
package com.google.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.StringResources;

public final class AdWebView extends WebView {

    private AdSize adSize;
    /**
     * Null until setAdActivity is called. It is weak so this view does not keep a finished
     * activity alive.
     */
    private WeakReference activityRef;

    public AdWebView(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        activityRef = null;

        setBackgroundColor(android.graphics.Color.TRANSPARENT);

        DeviceInfo.applyUserAgent(this);

        // Enable JavaScript.
        getSettings().setJavaScriptEnabled(true);

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public final void destroy() {
        try {
            super.destroy();
        } catch (Exception e) {
            AppLog.error(StringResources.translate(""), e);
        }
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
            String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (Exception e) {
            AppLog.error(StringResources.translate(""), e);
        }
    }

    @Override
    public final void loadUrl(String url) {
        try {
            super.loadUrl(url);
        } catch (Exception e) {
            AppLog.error(StringResources.translate(""), e);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to default measuring in the layout editor, without an ad size, or when either
        // dimension is UNSPECIFIED, because then there is no bound to compare against.
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        float density = getContext().getResources().getDisplayMetrics().density;
        int adWidth = (int) (adSize.getWidth() * density);
        // Scaled by density and truncated, e.g. a 320x50 banner at density 1.5 becomes 480x75 px.
        int adHeight = (int) (adSize.getHeight() * density);

        if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Hide the view when the ad does not fit the available space.
        if (adWidth - 6 * density > widthSize || adHeight > heightSize) {
            // Width gets 6 dip of slack and height gets none. E.g. at density 1.5 a 480 px ad
            // still fits in 471 px (480 - 9) but not in 470 px.
            AppLog.warn(StringResources.translate("") + adWidth + ", " + adHeight + StringResources.translate("") + widthSize + ", " + heightSize + ">");
            setVisibility(View.GONE);
            // Nothing in this class sets the view visible again after it is hidden here.
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
            AppLog.error(StringResources.translate(""), e);
        }
    }

    public final void finishActivity() {
        AdActivity activity = getAdActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null both before setAdActivity is called and after the activity has been garbage
     * collected.
     */
    public final AdActivity getAdActivity() {
        return activityRef != null ? (AdActivity) activityRef.get() : null;
    }

    public final void setAdActivity(AdActivity activity) {
        activityRef = new WeakReference(activity);
    }
}
