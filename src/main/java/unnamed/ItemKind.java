package unnamed;

/**
 * What changed on a contact or on the own node, as told to the listeners of
 * a session.
 */
public enum ItemKind {
    ADDED,
    REMOVED,
    UPDATED,
    NAME,
    ALIAS,
    STATUS,
    STATUS_TEXT,
    STATUS_MESSAGE,
    STATUS_VALUE,
    ICON,
    KEY,
    TOPIC,
    REFRESH,
    PRESENCE,
    PENDING,
    CUSTOM,
    CONTACT_ONLINE,
    CONTACT_OFFLINE,
    CONTACT_UPDATED,
    CONTACT_ACCEPTED,
    CONTACT_NAME_SET,
    PROPERTY_CHANGED,
    PROPERTY_REMOVED
}
