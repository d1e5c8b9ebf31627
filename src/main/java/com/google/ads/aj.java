package com.google.ads;

public final class aj implements as {

    @Override
    public final void um(ai listener) {
        throw new NullPointerException();
    }
}
