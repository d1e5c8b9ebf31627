package unnamed;

/**
 * The events a session reports to its listeners (sign-in, connection,
 * processing, network) and the kinds of transport a connection goes over.
 */
public enum TransportKind {
    SIGN_IN,
    SIGN_OUT,
    LOGIN,
    CONNECTING,
    CONNECTED,
    SIGNED_IN,
    SIGNED_OUT,
    DISCONNECTING,
    OFFLINE,
    ERROR,
    RECONNECT,
    RETRY_WAIT,
    NETWORK_WAIT,
    CONNECTION_LOST,
    NETWORK_CHANGED,
    NETWORK_DOWN,
    PROCESSING,
    PROCESSED,
    IDLE,
    CHANGED,
    LEFT,
    PRIMARY,
    DEFAULT,
    GATEWAY,
    LOOPBACK,
    DIRECT,
    HTTP,
    PROXY,
    SOCKS;

    /** An event after which the session tries again by itself. */
    public final boolean isRecoverable() {
        return this == RETRY_WAIT || this == NETWORK_WAIT || this == CONNECTION_LOST;
    }

    /** An event that reports a change of the state of the session. */
    public final boolean isStatusChange() {
        return this == CHANGED || this == LEFT;
    }

    /** An event that reports a failure of the transport; its first value is a NetworkState. */
    public final boolean isTransportError() {
        return this == ERROR;
    }

    /** An event that ends the session. */
    public final boolean isTerminal() {
        return this == ERROR || this == OFFLINE || this == SIGNED_OUT;
    }
}
