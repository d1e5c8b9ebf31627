package unnamed;

/**
 * The kind of a member of a membership list, by the type the web service
 * gives it: a contact or a group.
 */
public enum EntryKind {
    CONTACT,
    GROUP;

    /** The kind of the given member type, or null for a type the app does not keep. */
    public static EntryKind parse(String type) {
        if (type != null) {
            String name = type.substring(type.indexOf(':') + 1);
            if (name.equals("ContactMember")) {
                return CONTACT;
            }
            if (name.equals("GroupMember")) {
                return GROUP;
            }
        }
        return null;
    }
}
