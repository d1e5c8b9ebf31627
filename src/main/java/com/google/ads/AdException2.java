package com.google.ads;

final class AdException2 extends Exception {

    public AdException2(String s)
    {
        super(s);
    }
}
