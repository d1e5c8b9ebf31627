/*
 * Banner container that checks the app setup and then builds an AdController, whose web view it
 * adds at the ad size converted from dip to pixels. If the ad activity is not declared or
 * permissions are missing, a red-bordered box with the message is shown. Outside edit mode a
 * controller is still set up then, with an empty ad unit id. Public methods delegate to the
 * controller. loadAd first stops any refresh that is running.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.StringResources;

public final class AdView extends RelativeLayout implements Ad {

    private AdController controller;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        // The view itself is built on the application context, while the Activity is passed to the
        // checks and the controller.
        super(activity.getApplicationContext());
        // Because && short-circuits, at most one check fails. Outside edit mode setUp then runs
        // once: with the real id when both checks pass, or with an empty id through showError.
        if (checkAdActivity(activity, size) && checkPermissions(activity, size)) {
            setUp(activity, size, adUnitId);
        }
    }

    private void addErrorView(Context context, String message, AdSize size) {
        // Add an error view only if there isn't already one present.
        if (getChildCount() == 0) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText(message);
            text.setTextColor(Color.RED);
            text.setBackgroundColor(Color.BLACK);

            LinearLayout interiorWrapper = new LinearLayout(context);
            interiorWrapper.setGravity(Gravity.CENTER);
            LinearLayout exteriorWrapper = new LinearLayout(context);
            exteriorWrapper.setGravity(Gravity.CENTER);
            exteriorWrapper.setBackgroundColor(Color.RED);

            // Convert dip size into pixel size and use for the error view layout.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size
                    .getWidth(), context.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size
                    .getHeight(), context.getResources().getDisplayMetrics());
            // The inner box is 2 px smaller in each dimension, leaving a 1 px red border from the
            // outer wrapper's background. E.g. a 320x50 dip size at density 1.5 gives a 480x75
            // outer box and a 478x73 text area.
            interiorWrapper.addView(text, width - 2,  height - 2);
            exteriorWrapper.addView(interiorWrapper);
            addView(exteriorWrapper, width,height);
        }
    }

    private boolean checkAdActivity(Context context, AdSize size) {
        if (!DeviceInfo.isAdActivityDeclared(context)) {
            showError(context, StringResources.translate(""), size);
            return false;
        }
        return true;
    }

    private boolean checkPermissions(Context context, AdSize size) {
        if (!DeviceInfo.hasRequiredPermissions(context)) {
            showError(context, StringResources.translate(""), size);
            return false;
        }
        return true;
    }

    /**
     * Logs the message and draws it, then still creates a controller. In edit mode (the layout
     * editor) no controller is built.
     */
    private void showError(Context context, String message, AdSize size) {
        AppLog.error(message);
        addErrorView(context, message, size);

        if (!isInEditMode()) {
            if (context instanceof Activity) {
                setUp((Activity) context, size, "");
            } else {
                AppLog.error(StringResources.translate(""));
            }
        }
    }

    /**
     * WRAP_CONTENT lets this view take the web view's size, which is added in pixels, e.g. 320x50
     * dip at density 2 becomes 640x100, with any fraction truncated.
     */
    private void setUp(Activity activity, AdSize size, String adUnitId) {
        controller = new AdController(activity, this, size, adUnitId);

        setGravity(Gravity.CENTER);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size
                .getWidth(), activity.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size
                .getHeight(), activity.getResources().getDisplayMetrics());
        addView(controller.getWebView(), width, height);
    }

    private boolean isRefreshing() {
        return controller.isRefreshing();
    }

    public final void destroy() {
        controller.destroy();
    }

    public final void stopLoading() {
        controller.stopLoading();
    }

    /**
     * A refresh in progress is stopped first, so the explicit request starts on its own.
     */
    public final void loadAd(AdRequest adRequestParams) {
        if (isRefreshing()) {
            controller.stopRefreshing();
        }
        controller.loadAd(adRequestParams);
    }

    @Override
    public final void setAdListener(AdListener adEventListener) {
        controller.setAdListener(adEventListener);
    }
}
