/*
 * Callbacks through which AdController reports load results, opened screens and leaving the app.
 */
package com.google.ads;

public interface AdListener {

    public abstract void onReceiveAd(Ad host);

    public abstract void onFailedToReceiveAd(Ad host, ErrorCode error);

    public abstract void onLeaveApplication();

    public abstract void onPresentScreen(Ad host);
}
