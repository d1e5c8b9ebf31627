/*
 * Lifecycle states of a connection, from initial through connecting and connected to disconnected.
 */
package unnamed;

public enum ConnectionState {
    INITIAL,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
