package unnamed;

/**
 * Sends a payload over the session's connection, if there is one.
 */
public final class StatusRequestSender {

    private final Session session;

    public StatusRequestSender(Session session) {
        this.session = session;
    }

    public final void send(int transactionId, Payload payload) {
        ServerConnection connection = this.session.getConnection();
        // The payload is dropped silently when the connection is missing or not connected, or when
        // the payload is null.
        if (connection != null && payload != null && connection.isConnected()) {
            connection.sendPacket(payload);
        }
    }
}
