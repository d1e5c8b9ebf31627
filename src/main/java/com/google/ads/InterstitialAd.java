/*
 * An Ad implementation whose setAdListener throws NullPointerException for any argument.
 */
package com.google.ads;

public final class InterstitialAd implements Ad {

    @Override
    public final void setAdListener(AdListener listener) {
        throw new NullPointerException();
    }
}
