package unnamed;

/**
 * The transport a session's connection goes over and the address it last
 * reached the server at.
 */
public final class TransportMonitor {

    private TransportKind transport = TransportKind.DIRECT;
    private Object address;

    public final synchronized void setTransport(TransportKind transport, Object address) {
        this.transport = transport;
        this.address = address;
    }

    /** Chooses the transport of the next connection; DEFAULT goes back to a direct one. */
    public final synchronized void select(TransportKind transport) {
        this.transport = transport == TransportKind.DEFAULT ? TransportKind.DIRECT : transport;
    }

    @Override
    public final synchronized String toString() {
        return this.transport + " " + this.address;
    }
}
