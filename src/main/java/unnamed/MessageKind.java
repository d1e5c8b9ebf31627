package unnamed;

/**
 * What a message sent or read on a conversation carries: text, a deletion,
 * filters, a rich message, a typing notice, data or signalling of the direct
 * layer.
 */
public enum MessageKind {
    MESSAGE,
    DELETE,
    FILTER,
    RICH,
    TYPING,
    DATA,
    SIGNAL
}
