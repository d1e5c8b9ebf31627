/*
 * A closed set of failure reasons held as four shared instances. The constructor is private, so
 * codes can be compared by identity, and toString gives the readable description.
 */
package com.google.ads;

public final class ErrorCode {
    public static final ErrorCode INVALID_REQUEST = new ErrorCode("invalid request");
    public static final ErrorCode NO_FILL = new ErrorCode("no fill");
    public static final ErrorCode NETWORK_ERROR = new ErrorCode("network error");
    public static final ErrorCode INTERNAL_ERROR = new ErrorCode("internal error");

    private final String description;

    private ErrorCode(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return description;
    }
}
