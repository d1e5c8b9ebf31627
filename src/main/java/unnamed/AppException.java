package unnamed;

public final class AppException extends BaseException
{
    public AppException()
    {
    }

    public AppException(String s)
    {
        super(s);
    }
}
