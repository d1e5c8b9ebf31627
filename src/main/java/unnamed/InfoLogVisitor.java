/*
 * Logs each AuthRequest event at info level, passing byte 0 to the timer superclass.
 */
package unnamed;

final class InfoLogVisitor extends TimeoutTimer
{

    InfoLogVisitor()
    {
        super((byte)0);
    }

    @Override
    public final void onEvent(AuthRequest request)
    {
        Logger.info(StringResources.translate("") + request.toString());
    }
}
