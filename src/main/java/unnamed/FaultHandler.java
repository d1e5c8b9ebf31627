/*
 * Handler that accepts any reader and scans every remaining element, handing each Fault start tag
 * to AuthException.handle, then sets state 0; errors passed to onError are rethrown.
 */
package unnamed;

import java.io.IOException;

public abstract class FaultHandler extends StateHandler {

    @Override
    protected final void onRequest(CacheReader reader) throws IOException, MalformedDataException {
        while (reader.hasNext()) {
            // The prefix before the first colon is ignored, so both "Fault" and "s:Fault" match.
            if (reader.isStartTag() && reader.getName().substring(reader.getName().indexOf(':') + 1).equals("Fault")) {
                AuthException.handle(reader);
            }
            reader.next();
        }
        this.setState(0);
    }

    @Override
    public final boolean canHandle(CacheReader reader) {
        return true;
    }

    @Override
    public void onError(AuthException error) {
        throw error;
    }
}
