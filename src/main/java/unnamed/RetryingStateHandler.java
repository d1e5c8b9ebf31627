package unnamed;

import java.io.IOException;

final class RetryingStateHandler extends StateHandler {
    private CacheImporter importer;

    RetryingStateHandler(CacheImporter cacheimporter) {
        importer = cacheimporter;
        setState(0);
    }

    @Override
    protected final void onRequest(CacheReader cachereader)
            throws IOException, MalformedDataException {
        int i = importer.parseEntries(cachereader);
        setState(i);
    }

    @Override
    public final boolean canHandle(CacheReader cachereader) {
        throw new RuntimeException(StringResources.translate(""));
    }

    @Override
    public final void onError(AuthException authexception) {
        if (authexception.hasCode(StringResources.translate(""))) {
            Log2.warning(StringResources.translate("") + importer.session.getDescription());
            return;
        }
        if (authexception.hasReason(StringResources.translate(""))) {
            throw authexception;
        }
        if (importer.appKey == null) {
            importer
                    .logInfo(StringResources
                            .translate("")
                            + authexception
                            + ", "
                            + String.valueOf(authexception.getClass())
                            + ", " + String.valueOf(AuthException.class));
            throw authexception;
        }
        importer.logInfo(StringResources.translate(""));
        importer.clear();
        int i = importer.submit(null);
        setState(i);
    }
}
