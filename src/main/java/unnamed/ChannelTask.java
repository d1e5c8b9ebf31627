package unnamed;

import java.io.IOException;

/**
 * A plain call of a web service: its reply is only read for a fault, which
 * is thrown.
 */
public abstract class ChannelTask extends StateHandler {

    /** Makes the call. */
    public abstract void send(SyncReporter reporter) throws IOException;

    @Override
    protected final void onRequest(CacheReader reader) throws IOException, ParseException2 {
        while (reader.hasNext()) {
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
    public final void onError(AuthException error) {
        throw error;
    }
}
