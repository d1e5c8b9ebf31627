package unnamed;

/**
 * What a segment of the direct layer is for: plain data, or the handshake
 * that opens a direct connection.
 */
public enum Priority {
    NORMAL,
    HANDSHAKE
}
