/*
 * Polls an AdVideoView for its position every 250 ms, stopping once the view is garbage collected.
 */
package com.google.ads;

import android.os.Handler;

import java.lang.ref.WeakReference;

import unnamed.AppLog;
import unnamed.StringResources;

final class VideoPositionPoller implements Runnable {

    /**
     * Weak, so polling never keeps the view alive.
     */
    private WeakReference ownerRef;
    private Handler handler;

    public VideoPositionPoller(AdVideoView owner) {
        ownerRef = new WeakReference(owner);
        // Bound to the constructing thread's Looper, where run executes.
        handler = new Handler();
    }

    @Override
    public final void run() {
        AdVideoView owner = (AdVideoView) ownerRef.get();
        if (owner == null) {
            AppLog.verbose(StringResources.translate(""));
        } else {
            owner.reportPosition();
            handler.postDelayed(this, 250L);
        }
    }

    public final void start() {
        // Each call starts another self-reposting loop.
        handler.postDelayed(this, 250L);
    }

}
