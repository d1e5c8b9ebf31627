/*
 * Event kinds; MESSAGE, REQUEST and RICH_MESSAGE get processor handling in
 * EventDispatcher.notifyEntry.
 */
package unnamed;

public enum EventType {
    MESSAGE,
    REQUEST,
    DELETED,
    RICH_MESSAGE,
    TYPING,
    MEMBER_JOINED,
    MEMBER_LEFT,
    SAVED
}
