package com.google.ads;

public interface as {

    public abstract void um(ai listener);
}
