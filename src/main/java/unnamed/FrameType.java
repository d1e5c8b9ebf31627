package unnamed;

/**
 * What happened in a conversation or to a contact seen in one, as told to
 * the listeners of the conversation.
 */
public enum FrameType {
    CONTACT_STATUS,
    CONTACT_NAME,
    CONTACT_PHOTO,
    CONTACT_PERSONAL,
    CONTACT_MOOD,
    CONTACT_LIST,
    CONTACT_GROUP,
    CONTACT_CAPABILITY,
    CONTACT_ENDPOINT,
    CONTACT_SETTINGS,
    CONTACT_ADDED,
    CONTACT_REMOVED,
    GROUP_MEMBERS,
    LAST_ACTIVE,
    LAST_IDLE,
    INVITE_SENT,
    INVITE_FAILED,
    NAME_CHANGED
}
