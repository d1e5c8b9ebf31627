/*
 * A checked exception that carries a detail message about an internal failure.
 */
package com.google.ads;

final class InternalErrorException extends Exception {
    public InternalErrorException(String detail) {
        super(detail);
    }
}
