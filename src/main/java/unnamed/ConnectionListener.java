/*
 * Callbacks for a socket worker's connect, disconnect and connect failure, plus a query for
 * whether shutdown is under way.
 */
package unnamed;

public interface ConnectionListener {

    void onConnected(SocketWorker worker);

    void onDisconnected(SocketWorker worker);

    void onConnectFailed(SocketWorker worker);

    boolean isShuttingDown();
}
