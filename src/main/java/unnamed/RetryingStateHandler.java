/*
 * Drives a CacheImporter as a state handler, starting at state 0 and storing the state that
 * parseEntries returns for each request. onError logs and ignores one error code. It rethrows
 * errors carrying a given reason, or when the importer has no lastChange. Otherwise it clears the
 * importer and resubmits it, storing the resulting state.
 */
package unnamed;

import java.io.IOException;

final class RetryingStateHandler extends StateHandler {
    private CacheImporter importer;

    RetryingStateHandler(CacheImporter importer) {
        this.importer = importer;
        setState(0);
    }

    @Override
    protected final void onRequest(CacheReader reader)
            throws IOException, MalformedDataException {
        setState(importer.parseEntries(reader));
    }

    @Override
    public final boolean canHandle(CacheReader reader) {
        // canHandle is unsupported here and throws on every call.
        throw new RuntimeException(StringResources.translate(""));
    }

    @Override
    public final void onError(AuthException error) {
        if (error.hasCode(StringResources.translate(""))) {
            Logger.warning(StringResources.translate("") + importer.session.getDescription());
            return;
        }
        if (error.hasReason(StringResources.translate(""))) {
            throw error;
        }
        // Without a recorded lastChange, the error is logged with its class and rethrown rather
        // than retried.
        if (importer.lastChange == null) {
            importer
                    .logInfo(StringResources
                            .translate("")
                            + error
                            + ", "
                            + String.valueOf(error.getClass())
                            + ", " + String.valueOf(AuthException.class));
            throw error;
        }
        importer.logInfo(StringResources.translate(""));
        importer.clear();
        // The importer is cleared first, so submit(null) starts from an empty importer.
        setState(importer.submit(null));
    }
}
