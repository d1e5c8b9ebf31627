package unnamed;

public final class NetworkThread {

    private final Session session;
    private NetworkState state = NetworkState.NORMAL;

    public NetworkThread(Session session) {
        this.session = session;
    }

    public final synchronized void apply(NetworkState newState) {
        this.state = newState;
        if (newState == NetworkState.NORMAL && this.session.canReconnect() && !this.session.isConnected()) {
            this.session.getConnection().reconnect("");
        }
    }

    public final synchronized void reset() {
        this.state = NetworkState.SUSPENDED;
        ServerConnection connection = this.session.getConnection();
        if (connection != null) {
            connection.closeProtocol("");
        }
    }
}
