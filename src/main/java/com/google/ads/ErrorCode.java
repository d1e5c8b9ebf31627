package com.google.ads;

public final class ErrorCode {
    public static final ErrorCode aix = new ErrorCode("invalid request");
    public static final ErrorCode aiy = new ErrorCode("no fill");
    public static final ErrorCode aiz = new ErrorCode("network error");
    public static final ErrorCode aiA = new ErrorCode("internal error");

    private final String description;

    private ErrorCode(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return description;
    }
}
