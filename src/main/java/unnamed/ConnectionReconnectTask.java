package unnamed;

/**
 * Opens the socket of a connection again, on its own thread (see
 * AbstractConnection.reconnect); a failure is handed to the connection.
 */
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
