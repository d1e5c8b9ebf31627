/*
 * Reopens the connection's protocol handler. On a failure it first marks the handler disconnected
 * with the stored reason, then reports the exception to the connection.
 */
package unnamed;

final class ConnectionReconnectTask implements Runnable {

    private final AbstractConnection connection;
    private final String reason;

    ConnectionReconnectTask(AbstractConnection connection, String reason) {
        this.connection = connection;
        this.reason = reason;
    }

    @Override
    public final void run() {
        ProtocolHandler protocol = this.connection.getProtocol();
        // There is nothing to reopen when the connection has no protocol handler.
        if (protocol == null) {
            return;
        }
        try {
            protocol.open();
        } catch (Exception e) {
            protocol.setState(ConnectionState.DISCONNECTED, this.reason);
            this.connection.onFailure(e);
        }
    }
}
