package com.google.ads;

final class NetworkErrorException extends Exception {

    public NetworkErrorException(String s)
    {
        super(s);
    }
}
