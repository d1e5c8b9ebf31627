package unnamed;

/**
 * A mark a contact node carries: the lists of the account's membership
 * service it is on (by the role name the web service gives each list), and
 * the marks and dates the app keeps of it.
 */
public final class Attribute {

    public static final Attribute ALLOW = new Attribute("Allow");
    public static final Attribute BLOCK = new Attribute("Block");
    public static final Attribute REVERSE = new Attribute("Reverse");
    public static final Attribute PENDING = new Attribute("Pending");
    public static final Attribute HIDDEN = new Attribute(null);
    public static final Attribute LOCKED = new Attribute(null);
    public static final Attribute FIRST_DATE = new Attribute(null);
    public static final Attribute LAST_DATE = new Attribute(null);
    public static final Attribute START_TIME = new Attribute(null);
    public static final Attribute END_TIME = new Attribute(null);

    private static final Attribute[] ALL = { ALLOW, BLOCK, REVERSE, PENDING, HIDDEN, LOCKED, FIRST_DATE, LAST_DATE,
            START_TIME, END_TIME };

    private final String name;

    private Attribute(String name) {
        this.name = name;
    }

    public static Attribute[] all() {
        return (Attribute[]) ALL.clone();
    }

    /** The list of the given role name, or null. */
    public static Attribute forName(String name) {
        for (Attribute attribute : ALL) {
            if (attribute.name != null && attribute.name.equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    /** The role name of the list, or null for a mark of the app's own. */
    public final String getName() {
        return this.name;
    }

    /** The role name, as it is sent to the web service. */
    public final String getValue() {
        return this.name;
    }

    public final String getDisplayName() {
        return String.valueOf(this.name);
    }

    @Override
    public final String toString() {
        return this.getDisplayName();
    }
}
