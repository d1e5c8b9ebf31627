/*
 * Hosts a full-size VideoView inside a frame and reports playback events to the ad's web view
 * through CommandBridge.fireEvent. The view is its own completion, error and prepared listener,
 * and a VideoPositionPoller is given this view and started in the constructor. Callers set a path
 * with setVideoPath before calling loadVideo. The other control methods pass straight through to
 * the VideoView. The hosting activity is held weakly, so controller setup is skipped once that
 * activity is gone.
 */
package com.google.ads;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

import unnamed.AppLog;
import unnamed.StringResources;

public final class AdVideoView extends FrameLayout implements MediaPlayer.OnCompletionListener,
                                                    MediaPlayer.OnErrorListener,
                                                    MediaPlayer.OnPreparedListener {

    /**
     * Weak, so this view does not keep the activity alive; setControllerVisible must therefore
     * handle a null get().
     */
    private WeakReference activityRef;
    private AdWebView webView;
    private VideoView videoView;
    private MediaController mediaController;
    private String videoPath;
    /**
     * Last position sent to the web view, in milliseconds. reportPosition compares against it to
     * avoid sending the same position twice.
     */
    private long lastPosition;

    public AdVideoView(AdActivity activity, AdWebView webView) {
        super(activity);

        activityRef = new WeakReference(activity);
        this.webView = webView;
        videoView = new VideoView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
                Gravity.CENTER);
        addView(videoView, layoutParams);
        mediaController = null;
        videoPath = null;
        lastPosition = 0;

        VideoPositionPoller monitor = new VideoPositionPoller(this);
        monitor.start();

        // Set event listeners.
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        CommandBridge.fireEvent(webView, StringResources.translate(""), StringResources.translate(""));
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AppLog.warn(StringResources.translate("") + what + StringResources.translate("") + extra + ">");
        CommandBridge.fireEvent(webView, StringResources.translate(""), StringResources.translate("") + what + StringResources.translate("") + extra + StringResources.translate(""));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion after it.
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Reports the duration in seconds as a float, e.g. 90500 ms becomes 90.5.
        float duration = videoView.getDuration() / 1000f;
        CommandBridge.fireEvent(webView, StringResources.translate(""), StringResources.translate("") + duration + StringResources.translate(""));
    }

    public final void loadVideo() {
        // A null or empty path fires an error event to the web view instead of loading anything.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
        } else {
            CommandBridge.fireEvent(webView, StringResources.translate(""), StringResources.translate(""));
        }
    }

    public final void pause() {
        videoView.pause();
    }

    public final void play() {
        videoView.start();
    }

    public final void setControllerVisible(boolean visible) {
        AdActivity activity = (AdActivity) activityRef.get();
        if (activity == null) {
            AppLog.warn(StringResources.translate(""));
            return;
        }

        // The MediaController is created once and reused on later shows. When turning it off, it
        // is hidden before being detached from the VideoView.
        if (visible) {
            if (mediaController == null) {
                mediaController = new MediaController(activity);
            }
            videoView.setMediaController(mediaController);
        } else {
            if (mediaController != null) {
                mediaController.hide();
            }
            videoView.setMediaController(null);
        }
    }

    public final void setVideoPath(String path) {
        videoPath = path;
    }

    public final void seekTo(int ms) {
        videoView.seekTo(ms);
    }

    public final void sendTouchEvent(MotionEvent event) {
        videoView.onTouchEvent(event);
    }

    /**
     * Sends the current position in seconds, only when it differs from the last one sent, e.g.
     * 2500 ms is sent as 2.5. The stored value is then updated.
     */
    final void reportPosition() {
        long position = videoView.getCurrentPosition();
        if (lastPosition != position) {
            CommandBridge.fireEvent(webView, StringResources.translate(""), StringResources.translate("") + (position / 1000f) + "}");
            lastPosition = position;
        }
    }

    public final void stopPlayback() {
        videoView.stopPlayback();
    }
}
