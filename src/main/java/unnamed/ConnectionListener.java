package unnamed;

/**
 * Hears the direct connections of a contact open, close or fail.
 */
public interface ConnectionListener {

    void onConnected(SocketWorker worker);

    void onDisconnected(SocketWorker worker);

    void onConnectFailed(SocketWorker worker);

    /** Whether the owner of the connections closes them (its session is no longer active). */
    boolean isShuttingDown();
}
