package unnamed;

/**
 * Sends a request of the account's own (a setting, a refresh) on the
 * session's connection.
 */
public final class StatusRequestSender {

    private final Session session;

    public StatusRequestSender(Session session) {
        this.session = session;
    }

    /** Sends the payload as the request of the given transaction; a null payload sends nothing. */
    public final void send(int transactionId, Payload payload) {
        ServerConnection connection = this.session.getConnection();
        if (connection != null && payload != null && connection.isConnected()) {
            connection.sendPacket(payload);
        }
    }
}
