/*
 * Runs the importer's file save as a Runnable. Any exception goes to ErrorReporter instead of
 * leaving run, so it never reaches the thread that executes this.
 */
package unnamed;

final class SaveFileRunnable implements Runnable
{
    private CacheImporter importer;

    /**
     * Initialize.
     *
     * @param importer Data File Manager
     */
    SaveFileRunnable(CacheImporter importer)
    {
        this.importer = importer;
    }

    /**
     * Thread code.
     */
    @Override
    public final void run()
    {
        try
        {
            importer.saveFile();
        }

        catch (Exception e)
        {
            ErrorReporter.report(StringResources.translate(""), e);
        }
    }
}
