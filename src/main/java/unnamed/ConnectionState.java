package unnamed;

/**
 * The state of the connection a protocol handler drives.
 */
public enum ConnectionState {
    INITIAL,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
