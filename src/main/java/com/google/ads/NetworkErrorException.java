/*
 * A checked exception that carries a message about a network failure.
 */
package com.google.ads;

final class NetworkErrorException extends Exception {

    public NetworkErrorException(String message)
    {
        super(message);
    }
}
