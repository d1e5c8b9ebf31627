package com.google.ads;

import java.util.LinkedList;

final class ListFlusher implements Runnable {

    private final LinkedList queue;

    private final int position;

    private final AdController adView;

    public ListFlusher(AdController adview, LinkedList linkedlist, int i) {
        adView = adview;
        queue = linkedlist;
        position = i;
    }

    public final void run() {
        adView.setPreloadUrls(queue);
        adView.setRetryCount(position);
        adView.onAdLoaded();
    }
}
