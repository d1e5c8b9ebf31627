package com.google.ads;

import java.util.LinkedList;

final class LoadSuccessTask implements Runnable {

    private final LinkedList queue;

    private final int position;

    private final AdController adView;

    public LoadSuccessTask(AdController adview, LinkedList linkedlist, int i) {
        adView = adview;
        queue = linkedlist;
        position = i;
    }

    public final void run() {
        adView.setClickUrls(queue);
        adView.setOrientation(position);
        adView.onReceiveAd();
    }
}
