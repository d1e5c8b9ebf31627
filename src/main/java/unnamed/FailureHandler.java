package unnamed;

import java.io.IOException;

final class FailureHandler extends StateHandler
{
    private CacheImporter manager;

    /**
     * create.
     *
     * @param manager Data File Manager
     */
    FailureHandler(CacheImporter manager)
    {
        super();
        this.manager = manager;
        setState(0);
    }

        /**
         * read from store.
         *
         * @param reader Cache Reader
         */
    @Override
    protected final void onRequest(CacheReader reader)
                       throws IOException, MalformedDataException
    {
        setState(manager.parseEntries(reader));
    }

    /**
     * Not supported by this handler.
     */
    @Override
    public final boolean canHandle(CacheReader reader)
    {
        throw new RuntimeException(StringResources.translate(""));
    }

        /**
         * Handle auth exception.
         */
    @Override
    public final void onError(AuthException error)
    {
        manager.logInfo(
            StringResources.translate("") + error +
            StringResources.translate("") +
            String.valueOf(manager.lastChange));

        if (error.hasCode(StringResources.translate("")))
        {
            if (manager.reloaded)
            {
                ErrorReporter.report(
                    StringResources.translate(""), error);
                throw error;
            }

            CacheImporter.flushStore(manager);

            // Erase the stored contents; the same kind of
            // failure while erasing is ignored.
            try
            {
                manager.clear();
            } catch (AuthException e)
            {
                if (!e.hasCode(StringResources.translate("")))
                {
                    ErrorReporter.reportDetailed(
                        StringResources.translate(""), e,
                        StringResources.translate("") + error);
                    throw e;
                }
            }

            setState(CacheImporter.currentState(manager));
        } else if (
            error.hasReason(StringResources.translate("")) &&
            (manager.lastChange != null))
        {
            // A key is set: clear the store and carry on.

            manager.logInfo(
                StringResources.translate(""));
            manager.clear();
            setState(CacheImporter.currentState(manager));
        } else if (
            error.hasReason(StringResources.translate("")) &&
            (manager.lastChange != null))
        {
            // A key is set: clear the store and carry on.
            manager.logInfo(
                StringResources.translate("") + error +
                StringResources.translate(""));
            manager.clear();
            setState(CacheImporter.currentState(manager));
        } else
        {
            // Anything else is passed on to the caller.

            manager.logInfo(
                StringResources.translate("") +
                error);
            throw error;
        }
    }
}
