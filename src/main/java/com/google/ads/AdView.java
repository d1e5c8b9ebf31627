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

    private AdController tI;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity.getApplicationContext());
        if (ug(activity, size) && uh(activity, size)) {
            uj(activity, size, adUnitId);
        }
    }

    private void uf(Context context, String message, AdSize size) {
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
            interiorWrapper.addView(text, width - 2,  height - 2);
            exteriorWrapper.addView(interiorWrapper);
            addView(exteriorWrapper, width,height);
        }
    }

    private boolean ug(Context context, AdSize allowedSizes) {
        if (!DeviceInfo.isAdActivityDeclared(context)) {
            ui(context, StringResources.translate(""), allowedSizes);
            return false;
        }
        return true;
    }

    private boolean uh(Context context, AdSize allowedSizes) {
        if (!DeviceInfo.hasRequiredPermissions(context)) {
            ui(context, StringResources.translate(""), allowedSizes);
            return false;
        }
        return true;
    }

    private void ui(Context context, String message, AdSize allowedSizes) {
        AppLog.error(message);
        uf(context, message, allowedSizes);

        if (!isInEditMode()) {
            if (context instanceof Activity) {
                uj((Activity) context, allowedSizes, "");
            } else {
                AppLog.error(StringResources.translate(""));
            }
        }
    }

    private void uj(Activity activity, AdSize allowedSizes, String adUnitId) {
        tI = new AdController(activity, this, allowedSizes, adUnitId);

        setGravity(Gravity.CENTER);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, allowedSizes
                .getWidth(), activity.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, allowedSizes
                .getHeight(), activity.getResources().getDisplayMetrics());
        addView(tI.getWebView(), width, height);
    }

    private boolean uk() {
        return tI.isRefreshing();
    }

    public final void destroy() {
        tI.destroy();
    }

    public final void stopLoading() {
        tI.stopLoading();
    }

    public final void ul(AdRequest adRequestParams) {
        if (uk()) {
            tI.stopRefreshing();
        }
        tI.loadAd(adRequestParams);
    }

    @Override
    public final void setAdListener(AdListener adEventListener) {
        tI.setAdListener(adEventListener);
    }
}
