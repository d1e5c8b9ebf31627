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

    private WeakReference tT;
    private AdWebView tU;
    private VideoView tX;
    private MediaController tV;
    private String tY;
    private long tW;

    public AdVideoView(AdActivity activity, AdWebView webView) {
        super(activity);

        tT = new WeakReference(activity);
        tU = webView;
        tX = new VideoView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
                Gravity.CENTER);
        addView(tX, layoutParams);
        tV = null;
        tY = null;
        tW = 0;

        VideoPositionPoller monitor = new VideoPositionPoller(this);
        monitor.tN();

        // Set event listeners.
        tX.setOnCompletionListener(this);
        tX.setOnPreparedListener(this);
        tX.setOnErrorListener(this);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        CommandBridge.xP(tU, StringResources.translate(""), StringResources.translate(""));
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AppLog.warn(StringResources.translate("") + what + StringResources.translate("") + extra + ">");
        CommandBridge.xP(tU, StringResources.translate(""), StringResources.translate("") + what + StringResources.translate("") + extra + StringResources.translate(""));
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        float duration = tX.getDuration() / 1000f;
        CommandBridge.xP(tU, StringResources.translate(""), StringResources.translate("") + duration + StringResources.translate(""));
    }

    public final void tN() {
        if (!TextUtils.isEmpty(tY)) {
            tX.setVideoPath(tY);
        } else {
            CommandBridge.xP(tU, StringResources.translate(""), StringResources.translate(""));
        }
    }

    public final void tO() {
        tX.pause();
    }

    public final void tP() {
        tX.start();
    }

    public final void tZ(boolean visible) {
        AdActivity activity = (AdActivity) tT.get();
        if (activity == null) {
            AppLog.warn(StringResources.translate(""));
            return;
        }

        if (visible) {
            if (tV == null) {
                tV = new MediaController(activity);
            }
            tX.setMediaController(tV);
        } else {
            if (tV != null) {
                tV.hide();
            }
            tX.setMediaController(null);
        }
    }

    public final void ua(String path) {
        tY = path;
    }

    public final void ub(int ms) {
        tX.seekTo(ms);
    }

    public final void uc(MotionEvent me) {
        tX.onTouchEvent(me);
    }

    final void ue() {
        long position = tX.getCurrentPosition();
        if (tW != position) {
            CommandBridge.xP(tU, StringResources.translate(""), StringResources.translate("") + (position / 1000f) + "}");
            tW = position;
        }
    }

    public final void ud() {
        tX.stopPlayback();
    }
}
