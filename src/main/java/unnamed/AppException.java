package unnamed;

import org.bouncycastle.crypto.RuntimeCryptoException;

public final class AppException extends RuntimeCryptoException
{
    public AppException()
    {
    }

    public AppException(String s)
    {
        super(s);
    }
}
