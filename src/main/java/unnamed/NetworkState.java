/*
 * Connection states, of which the shown NetworkStateHandler.apply acts on NORMAL alone.
 */
package unnamed;

public enum NetworkState {
    NORMAL,
    SUSPENDED,
    MOBILE_DISCONNECTED,
    IDLE,
    BUSY,
    CLOSED,
    ERROR,
    RETRY,
    REAUTH,
    INVALID,
    UNSUPPORTED,
    UNAVAILABLE,
    PROCESS_FAILED,
    ZERO_HOPS,
    TOO_MANY_HOPS
}
