/*
 * A Runnable that hands the click URL list and screen orientation to the controller, then signals
 * a received ad. The two values are set before onReceiveAd so the callback sees them.
 */
package com.google.ads;

import java.util.LinkedList;

final class LoadSuccessTask implements Runnable {

    private final LinkedList clickUrls;

    private final int orientation;

    private final AdController controller;

    public LoadSuccessTask(AdController adController, LinkedList urls, int screenOrientation) {
        controller = adController;
        clickUrls = urls;
        orientation = screenOrientation;
    }

    public final void run() {
        controller.setClickUrls(clickUrls);
        controller.setOrientation(orientation);
        controller.onReceiveAd();
    }
}
