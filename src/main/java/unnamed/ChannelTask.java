/*
 * Fault handler that can also send using a SyncReporter.
 */
package unnamed;

import java.io.IOException;

public abstract class ChannelTask extends FaultHandler {

    public abstract void send(SyncReporter reporter) throws IOException;
}
