package unnamed;

import java.io.IOException;

final class FailureHandler extends StateHandler
{
    private DataFileManager manager;

    /**
     * create.
     *
     * @param manager Data File Manager
     */
    FailureHandler(DataFileManager manager)
    {
        super();
        this.manager = manager;
        setState(0);
    }

        /**
         * read from store.
         *
         * @param cr Cache Reader
         */
    @Override
    protected final void read(CacheReader cr)
                       throws IOException, ParseException2
    {
        setState(manager.readEntries(cr));
    }

    /**
     * Not supported by this handler.
     */
    @Override
    public final boolean verify(CacheReader cr)
    {
        throw new RuntimeException(StringResources.translate(""));
    }

        /**
         * Handle auth exception.
         */
    @Override
    public final void handleException(AuthException n)
    {
        manager.logWarning(
            StringResources.translate("") + n +
            StringResources.translate("") +
            String.valueOf(manager.key));

        if (n.hasCode(StringResources.translate("")))
        {
            if (manager.reloaded)
            {
                ErrorReporter.report(
                    StringResources.translate(""), n);
                throw n;
            }

            DataFileManager.flushStore(manager);

            // Erase the stored contents; the same kind of
            // failure while erasing is ignored.
            try
            {
                manager.store.getContents().erase(
                    manager.callbacks);
            } catch (AuthException n2)
            {
                if (!n2.hasCode(StringResources.translate("")))
                {
                    ErrorReporter.reportDetailed(
                        StringResources.translate(""), n2,
                        StringResources.translate("") + n);
                    throw n2;
                }
            }

            setState(DataFileManager.currentState(manager));
        } else if (
            n.hasReason(StringResources.translate("")) &&
            (manager.key != null))
        {
            // A key is set: clear the store and carry on.

            manager.logInfo(
                StringResources.translate(""));
            manager.clear();
            setState(DataFileManager.currentState(manager));
        } else if (
            n.hasReason(StringResources.translate("")) &&
            (manager.key != null))
        {
            // A key is set: clear the store and carry on.
            manager.logInfo(
                StringResources.translate("") + n +
                StringResources.translate(""));
            manager.clear();
            setState(DataFileManager.currentState(manager));
        } else
        {
            // Anything else is passed on to the caller.

            manager.logInfo(
                StringResources.translate("") +
                n);
            throw n;
        }
    }
}
