/*
 * A Runnable that asks a controller to refresh its ad. The controller is held weakly, so the task
 * does not keep it alive.
 */
package com.google.ads;

import java.lang.ref.WeakReference;

import unnamed.AppLog;
import unnamed.StringResources;

public final class RefreshTask implements Runnable {
    private WeakReference controllerRef;

    public RefreshTask(AdController adController) {
        this.controllerRef = new WeakReference(adController);
    }

    @Override
    public final void run() {
        AdController adController = (AdController) this.controllerRef.get();
        // If the controller has been collected, the refresh is skipped and only a debug line is
        // logged.
        if (adController == null) {
            AppLog.debug(StringResources.translate(""));
        } else {
            adController.refresh();
        }
    }
}
