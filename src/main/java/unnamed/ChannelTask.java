package unnamed;

import java.io.IOException;

/**
 * A plain call of a web service: its reply is only read for a fault, which
 * is thrown.
 */
public abstract class ChannelTask extends FaultHandler {

    /** Makes the call. */
    public abstract void send(SyncReporter reporter) throws IOException;
}
