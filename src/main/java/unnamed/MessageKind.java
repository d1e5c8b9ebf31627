/*
 * Message type names that MessageDetails writes to and compares against the Message-Type header.
 */
package unnamed;

public enum MessageKind {
    MESSAGE,
    DELETE,
    FILTER,
    RICH,
    TYPING,
    DATA,
    SIGNAL
}
