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
         * @param cr Cache Reader
         */
    @Override
    protected final void onRequest(CacheReader cr)
                       throws IOException, MalformedDataException
    {
        setState(manager.parseEntries(cr));
    }

    /**
     * Not supported by this handler.
     */
    @Override
    public final boolean canHandle(CacheReader cr)
    {
        throw new RuntimeException(StringResources.translate(""));
    }

        /**
         * Handle auth exception.
         */
    @Override
    public final void onError(AuthException n)
    {
        manager.logInfo(
            StringResources.translate("") + n +
            StringResources.translate("") +
            String.valueOf(manager.appKey));

        if (n.hasCode(StringResources.translate("")))
        {
            if (manager.reloaded)
            {
                ErrorReporter.report(
                    StringResources.translate(""), n);
                throw n;
            }

            CacheImporter.flushStore(manager);

            // Erase the stored contents; the same kind of
            // failure while erasing is ignored.
            try
            {
                manager.clear();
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

            setState(CacheImporter.currentState(manager));
        } else if (
            n.hasReason(StringResources.translate("")) &&
            (manager.appKey != null))
        {
            // A key is set: clear the store and carry on.

            manager.logInfo(
                StringResources.translate(""));
            manager.clear();
            setState(CacheImporter.currentState(manager));
        } else if (
            n.hasReason(StringResources.translate("")) &&
            (manager.appKey != null))
        {
            // A key is set: clear the store and carry on.
            manager.logInfo(
                StringResources.translate("") + n +
                StringResources.translate(""));
            manager.clear();
            setState(CacheImporter.currentState(manager));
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
