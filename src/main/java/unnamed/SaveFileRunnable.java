package unnamed;

final class SaveFileRunnable implements Runnable
{
    private CacheImporter manager;

    /**
     * Initialize.
     *
     * @param manager Data File Manager
     */
    SaveFileRunnable(CacheImporter manager)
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
