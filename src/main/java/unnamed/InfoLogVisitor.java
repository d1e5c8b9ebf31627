package unnamed;

final class InfoLogVisitor extends TimeoutTimer
{

    InfoLogVisitor()
    {
        super((byte)0);
    }

    @Override
    public final void onEvent(AuthRequest oimauth)
    {
        Logger.info(StringResources.translate("") + oimauth.toString());
    }
}
