package unnamed;

/**
 * What a message read on a conversation told, as handed to the session's
 * listeners.
 */
public enum EventType {
    MESSAGE,
    REQUEST,
    DELETED,
    RICH_MESSAGE,
    TYPING,
    MEMBER_JOINED,
    MEMBER_LEFT,
    /** A file the contact sent was stored (StoreFileTask). */
    SAVED
}
