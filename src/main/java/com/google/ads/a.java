package com.google.ads;

final class a extends Exception {
    public a(String detail) {
        super(detail);
    }
}
