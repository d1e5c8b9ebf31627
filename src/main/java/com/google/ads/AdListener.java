package com.google.ads;

public interface AdListener {

    public abstract void Jf(Ad host);

    public abstract void Jg(Ad host, ErrorCode error);

    public abstract void Jh();

    public abstract void Ji(Ad host);
}
