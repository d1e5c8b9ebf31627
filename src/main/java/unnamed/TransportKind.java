/*
 * Enum constants grouped by four predicates: RETRY_WAIT, NETWORK_WAIT and CONNECTION_LOST are
 * recoverable; CHANGED and LEFT are status changes; ERROR, OFFLINE and SIGNED_OUT are terminal;
 * and ERROR alone is the transport error, so it is both terminal and an error.
 */
package unnamed;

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

    public final boolean isRecoverable() {
        return this == RETRY_WAIT || this == NETWORK_WAIT || this == CONNECTION_LOST;
    }

    public final boolean isStatusChange() {
        return this == CHANGED || this == LEFT;
    }

    public final boolean isTransportError() {
        return this == ERROR;
    }

    public final boolean isTerminal() {
        return this == ERROR || this == OFFLINE || this == SIGNED_OUT;
    }
}
