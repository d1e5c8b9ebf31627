package unnamed;

final class OwnerRunner implements Runnable
{
    private DataFileManager manager;

    /**
     * Initialize.
     *
     * @param manager Data File Manager
     */
    OwnerRunner(DataFileManager manager)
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
            manager.writeSaveFile();
        }

        catch (Exception e)
        {
            ErrorReporter.report(StringResources.translate(""), e);
        }
    }
}
