package unnamed;

/**
 * The kind of a member of a membership list, by the type the web service
 * gives it: an account (passport) or an e-mail address.
 */
public enum EntryKind {
    CONTACT,
    GROUP;

    /** The kind of the given member type, or null for a type the app does not keep. */
    public static EntryKind parse(String type) {
        if (type != null) {
            String name = type.substring(type.indexOf(':') + 1);
            if (name.equals("PassportMember")) {
                return CONTACT;
            }
            if (name.equals("EmailMember")) {
                return GROUP;
            }
        }
        return null;
    }
}
