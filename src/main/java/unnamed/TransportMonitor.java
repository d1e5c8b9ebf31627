/*
 * Holds the current transport kind, starting as DIRECT, and an address, each read or written under
 * the instance lock. select replaces DEFAULT with DIRECT and leaves the address as it is; toString
 * prints both, with a null address as "null".
 */
package unnamed;

public final class TransportMonitor {

    private TransportKind transport = TransportKind.DIRECT;
    private Object address;

    public final synchronized void setTransport(TransportKind transport, Object address) {
        this.transport = transport;
        this.address = address;
    }

    public final synchronized void select(TransportKind transport) {
        this.transport = transport == TransportKind.DEFAULT ? TransportKind.DIRECT : transport;
    }

    @Override
    public final synchronized String toString() {
        return this.transport + " " + this.address;
    }
}
