package com.google.ads;

import android.os.Handler;

import java.lang.ref.WeakReference;

import unnamed.AppLog;
import unnamed.StringResources;

final class VideoPositionPoller implements Runnable {

    private WeakReference sG;
    private Handler blw;

    public VideoPositionPoller(AdVideoView owner) {
        sG = new WeakReference(owner);
        blw = new Handler();
    }

    @Override
    public final void run() {
        AdVideoView owner = (AdVideoView) sG.get();
        if (owner == null) {
            AppLog.verbose(StringResources.translate(""));
        } else {
            owner.ue();
            blw.postDelayed(this, 250L);
        }
    }

    public final void tN() {
        blw.postDelayed(this, 250L);
    }

}
