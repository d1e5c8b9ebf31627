package com.google.ads;

import java.lang.ref.WeakReference;

import unnamed.AppLog;
import unnamed.StringResources;

public final class RefreshTask implements Runnable {
    private WeakReference sG;

    public RefreshTask(AdController adController) {
        this.sG = new WeakReference(adController);
    }

    @Override
    public final void run() {
        AdController adController = (AdController) this.sG.get();
        if (adController == null) {
            AppLog.debug(StringResources.translate(""));
        } else {
            adController.refresh();
        }
    }
}
