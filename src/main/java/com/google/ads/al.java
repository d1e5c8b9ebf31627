package com.google.ads;

public final class al {
    public static final al aix = new al("invalid request");
    public static final al aiy = new al("no fill");
    public static final al aiz = new al("network error");
    public static final al aiA = new al("internal error");

    private final String description;

    private al(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return description;
    }
}
