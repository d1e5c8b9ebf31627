/*
 * Declares an ad type whose only operation is registering a listener.
 */
package com.google.ads;

public interface Ad {

    public abstract void setAdListener(AdListener listener);
}
