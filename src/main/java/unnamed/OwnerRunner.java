package unnamed;

final class OwnerRunner implements Runnable
{
    private CacheImporter manager;

    /**
     * Initialize.
     *
     * @param manager Data File Manager
     */
    OwnerRunner(CacheImporter manager)
    {
        this.manager = manager;
    }

    /**
     * Thread code.
     */
    @Override
    public final void run()
    {
        try
        {
            manager.saveFile();
        }

        catch (Exception e)
        {
            ErrorReporter.report(StringResources.translate(""), e);
        }
    }
}
