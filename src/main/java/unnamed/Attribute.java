/*
 * Fixed set of attribute instances compared by identity; four carry names that forName can find,
 * and six have a null name.
 */
package unnamed;

public final class Attribute {

    public static final Attribute ALLOW = new Attribute("Allow");
    public static final Attribute BLOCK = new Attribute("Block");
    public static final Attribute REVERSE = new Attribute("Reverse");
    public static final Attribute PENDING = new Attribute("Pending");
    /**
     * These six have no name, so forName can never return them and getName returns null.
     */
    public static final Attribute HIDDEN = new Attribute(null);
    public static final Attribute LOCKED = new Attribute(null);
    public static final Attribute FIRST_DATE = new Attribute(null);
    public static final Attribute LAST_DATE = new Attribute(null);
    public static final Attribute START_TIME = new Attribute(null);
    public static final Attribute END_TIME = new Attribute(null);

    /**
     * Must follow the constants: static fields initialize in order, so placed earlier it would
     * hold nulls.
     */
    private static final Attribute[] ALL = { ALLOW, BLOCK, REVERSE, PENDING, HIDDEN, LOCKED, FIRST_DATE, LAST_DATE,
            START_TIME, END_TIME };

    private final String name;

    private Attribute(String name) {
        this.name = name;
    }

    public static Attribute[] all() {
        // Returns a copy, so callers cannot change the shared array.
        return (Attribute[]) ALL.clone();
    }

    public static Attribute forName(String name) {
        for (Attribute attribute : ALL) {
            // Skips unnamed entries; an unknown name or null gives null.
            if (attribute.name != null && attribute.name.equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.name;
    }

    public final String getDisplayName() {
        // Unnamed instances show as "null".
        return String.valueOf(this.name);
    }

    @Override
    public final String toString() {
        return this.getDisplayName();
    }
}
