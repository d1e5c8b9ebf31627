/*
 * Shows an ad in its own full-screen activity. launch starts it over the controller's current
 * activity, packing the AdMessage into an intent extra. onCreate unpacks the message, loads the
 * URL from its parameters into an AdWebView and puts that view in a FrameLayout. A static
 * reference to the live instance backs isShowing, which AdController.loadAd checks so that it
 * refuses new loads while an ad is open. A video view can later be laid over the web view at pixel
 * offsets.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashMap;

import unnamed.AppLog;

public final class AdActivity extends Activity {
    private static final String MESSAGE = "message";
    private static AdActivity showing;

    private FrameLayout layout;
    private AdWebView webView;
    private AdVideoView videoView;

    /**
     * Returns after a warning, without starting anything, once the controller's weakly held
     * activity is gone.
     */
    public static void launch(AdController controller, AdMessage message) {
        Activity activity = controller.getActivity();
        if (activity == null) {
            AppLog.warn("no activity to open the ad over");
            return;
        }
        Intent intent = new Intent(activity, AdActivity.class);
        intent.putExtra(MESSAGE, message.toBundle());
        activity.startActivity(intent);
    }

    public static boolean isShowing() {
        return showing != null;
    }

    @Override
    protected final void onCreate(Bundle state) {
        super.onCreate(state);
        showing = this;
        layout = new FrameLayout(this);
        webView = new AdWebView(this, null);
        webView.setAdActivity(this);
        Bundle bundle = getIntent().getBundleExtra(MESSAGE);
        // A missing extra or a missing parameter map leaves the web view blank instead of failing.
        HashMap params = bundle == null ? null : new AdMessage(bundle).getParams();
        String url = params == null ? null : (String) params.get("");
        if (url != null) {
            webView.loadUrl(url);
        }
        layout.addView(webView);
        setContentView(layout);
    }

    @Override
    protected final void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Cleared only if no newer instance has taken the slot, so a late destroy cannot hide an
        // ad that is still open.
        if (showing == this) {
            showing = null;
        }
        super.onDestroy();
    }

    public final AdWebView getAdWebView() {
        return webView;
    }

    public final AdVideoView getVideoView() {
        return videoView;
    }

    public final void addVideoView(int left, int top, int width, int height) {
        videoView = new AdVideoView(this, webView);
        layout.addView(videoView, layoutParams(left, top, width, height));
    }

    /**
     * Does nothing until addVideoView has created the view.
     */
    public final void setVideoViewLayout(int left, int top, int width, int height) {
        if (videoView != null) {
            videoView.setLayoutParams(layoutParams(left, top, width, height));
        }
    }

    /**
     * Places the view absolutely in the FrameLayout. For example, (10, 20, 300, 250) gives a 300
     * by 250 pixel box that is 10 pixels from the left and 20 from the top.
     */
    private static FrameLayout.LayoutParams layoutParams(int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }
}
