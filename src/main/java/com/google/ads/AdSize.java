/*
 * Holds ad dimensions in density-independent units, which the views scale by display density, plus
 * a description that toString returns. The constructor is private, so the only instances are those
 * built in the static initializer, and BANNER (320x50) is the public one.
 */
package com.google.ads;

import unnamed.StringResources;

public final class AdSize {

    public static final AdSize BANNER;

    static {
        BANNER = new AdSize(320, 50, StringResources.translate(""));
        new AdSize(300, 250, StringResources.translate(""));
        new AdSize(468, 60, StringResources.translate(""));
        new AdSize(728, 90, StringResources.translate(""));
    }

    private int width;
    private int height;
    private String description;

    private AdSize(int width, int height, String description) {
        this.width = width;
        this.height = height;
        this.description = description;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    @Override
    public final String toString() {
        return description;
    }

}
