package com.google.ads;

final class d extends Exception {

    public d(String s)
    {
        super(s);
    }
}
