/*
 * Maps a member type name, with or without a prefix before the first colon, to CONTACT or GROUP.
 */
package unnamed;

public enum EntryKind {
    CONTACT,
    GROUP;

    public static EntryKind parse(String type) {
        if (type != null) {
            // With no colon indexOf gives -1 and the whole string is kept; "ns:GroupMember" gives
            // "GroupMember". Any other name, or null, yields null.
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
