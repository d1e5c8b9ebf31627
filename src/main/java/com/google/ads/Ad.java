package com.google.ads;

public interface Ad {

    public abstract void um(AdListener listener);
}
