/*
 * Base class for protocol handlers. It holds the session, the owning connection and a codec built
 * for that connection, plus connection settings and a reporter that are injected after
 * construction. The connection state is read and written under the object lock, and subclasses
 * supply opening, sending, closing and the writer.
 */
package unnamed;

public abstract class ProtocolHandler {

    protected final Session session;
    protected final AbstractConnection owner;
    protected ConnectionConfig connectData;
    protected SyncReporter reporter;
    /**
     * Starts as INITIAL and changes only through setState.
     */
    private ConnectionState state = ConnectionState.INITIAL;
    private final MessageCodec codec;

    protected ProtocolHandler(Session session, AbstractConnection owner) {
        this.session = session;
        this.owner = owner;
        this.codec = new MessageCodec(owner);
    }

    public final void setConnectData(ConnectionConfig connectData) {
        this.connectData = connectData;
    }

    public final void setReporter(SyncReporter reporter) {
        this.reporter = reporter;
    }

    public final MessageCodec getCodec() {
        return this.codec;
    }

    public final Address getAddress() {
        // Returns null until setConnectData has been given a non-null config; otherwise it builds
        // the address from that host and port, with the byte argument always zero.
        return this.connectData == null ? null : new Address(this.connectData.getHost(), this.connectData.getPort(), (byte) 0);
    }

    public final synchronized void setState(ConnectionState state, String reason) {
        this.state = state;
    }

    public final synchronized boolean isInState(ConnectionState state) {
        return this.state == state;
    }

    public final synchronized ConnectionState currentState() {
        return this.state;
    }

    public final String describeState() {
        return this.currentState() + " " + this.getAddress();
    }

    public abstract void open() throws java.io.IOException;

    public abstract void send(Payload payload);

    public abstract void close(String reason);

    public abstract StreamWriter getWriter();
}
