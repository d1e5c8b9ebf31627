package com.google.ads;

import unnamed.StringResources;

public final class AdSize {

    public static final AdSize Lz;

    static {
        Lz = new AdSize(320, 50, StringResources.translate(""));
        new AdSize(300, 250, StringResources.translate(""));
        new AdSize(468, 60, StringResources.translate(""));
        new AdSize(728, 90, StringResources.translate(""));
    }

    private int Gx;
    private int tl;
    private String hX;

    private AdSize(int width, int height, String description) {
        this.Gx = width;
        this.tl = height;
        this.hX = description;
    }

    public final int getHeight() {
        return tl;
    }

    public final int getWidth() {
        return Gx;
    }

    @Override
    public final String toString() {
        return hX;
    }

}
