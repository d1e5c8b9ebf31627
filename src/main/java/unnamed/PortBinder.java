/*
 * Opens a server socket on a port, trying up to ten consecutive ports, and logs how the bound
 * address relates to the local host and to registered Labeled peers. bindWithRetry calls tryBind,
 * which turns a BindException into null so the next port is tried; other IOExceptions propagate.
 * The constructor binds through the superclass before building both addresses and running the
 * conflict check.
 */
package unnamed;

import java.io.IOException;
import java.net.BindException;
import java.util.Iterator;

public final class PortBinder extends SocketServer {

    private Labeled conflictingPeer;
    private Address loopbackAddress;
    private Address bindAddress;

    private PortBinder(String host, int port) throws IOException {
        super(port);
        // Both addresses use the same port and a byte argument of 0.
        this.loopbackAddress = new Address(LocalAddressResolver.getLocalHostAddress(), port, (byte)0);
        this.bindAddress = new Address(host, port, (byte)0);
        this.checkConflicts();
    }

    private static PortBinder tryBind(String host, int port) throws IOException {
        PortBinder binder = null;

        try {
            binder = new PortBinder(host, port);
        } catch (BindException e) {
            // port already in use
        }

        return binder;
    }

    public static PortBinder bindWithRetry(String host, int port) throws IOException {
        // Tries port through port + 9; starting at 5000 it tries 5000 to 5009 and returns null if
        // all ten fail to bind.
        for(int offset = 0; offset < 10; ++offset) {
            PortBinder binder = tryBind(host, port + offset);
            if(binder != null) {
                return binder;
            }
        }

        return null;
    }

    private void checkConflicts() {
        // Three cases: the bind address matches the loopback one, the loopback address is
        // occupied, or else the registered peers are listed.
        if(this.loopbackAddress.matches(this.bindAddress)) {
            log(StringResources.translate(""));
        } else if(this.loopbackAddress.isOccupied()) {
            log(StringResources.translate(""));
        } else {
            if(LabeledRegistry.getSize() > 0) {
                Iterator iterator = LabeledRegistry.getAll().iterator();

                // Logs each peer's type and label in order until one has a null label; that peer
                // is kept in conflictingPeer and ends the loop.
                while(iterator.hasNext()) {
                    Labeled peer = (Labeled)iterator.next();
                    String label = peer.getLabel();
                    if(label == null) {
                        this.conflictingPeer = peer;
                        log("[" + peer.getType() + StringResources.translate(""));
                        break;
                    }

                    log("[" + peer.getType() + StringResources.translate("") + label);
                }
            } else {
                log(StringResources.translate(""));
            }

        }
    }

    private static void log(String message) {
        AppLogger.serverLog.info(message);
    }

    @Override
    public final void close() {
        super.close();
        // Drops the peer reference once the socket is closed.
        this.conflictingPeer = null;

    }
}
