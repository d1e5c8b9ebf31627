package com.google.ads;

import unnamed.StringResources;

public final class ak {

    public static final ak Lz;

    static {
        Lz = new ak(320, 50, StringResources.translate(""));
        new ak(300, 250, StringResources.translate(""));
        new ak(468, 60, StringResources.translate(""));
        new ak(728, 90, StringResources.translate(""));
    }

    private int Gx;
    private int tl;
    private String hX;

    private ak(int width, int height, String description) {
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
