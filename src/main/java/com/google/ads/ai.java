package com.google.ads;

public interface ai {

    public abstract void Jf(as host);

    public abstract void Jg(as host, al error);

    public abstract void Jh();

    public abstract void Ji(as host);
}
