/*
 * Two priority levels, NORMAL and HANDSHAKE.
 */
package unnamed;

public enum Priority {
    NORMAL,
    HANDSHAKE
}
