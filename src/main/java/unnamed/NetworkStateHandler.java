/*
 * Reacts to network changes for one session. A return to NORMAL reopens a closed connection if the
 * session may reconnect, and reset closes the protocol on any existing connection. Both methods
 * lock the handler, so they never overlap.
 */
package unnamed;

public final class NetworkStateHandler {

    private final Session session;

    public NetworkStateHandler(Session session) {
        this.session = session;
    }

    public final synchronized void apply(NetworkState newState) {
        if (newState == NetworkState.NORMAL && this.session.canReconnect() && !this.session.getConnection().isOpen()) {
            this.session.getConnection().reconnect("");
        }
    }

    public final synchronized void reset() {
        ServerConnection connection = this.session.getConnection();
        if (connection != null) {
            connection.closeProtocol("");
        }
    }
}
