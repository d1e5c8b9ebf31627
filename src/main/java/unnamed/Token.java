package unnamed;

/**
 * The kind of a node: the own account, a contact of one of the address
 * kinds, or a connection.
 */
public enum Token {
    SELF,
    BASIC,
    EXTENDED,
    ALTERNATE,
    CONNECTION,
    ANY;

    /** The kind's number, as parse reads it. */
    public final int getCode() {
        return this.ordinal();
    }

    public final String getName() {
        return this.name().toLowerCase();
    }

    /** The kind of the given name or number, or BASIC when there is none. */
    public static Token parse(String value) {
        if (value != null) {
            String text = value.trim();
            for (Token token : values()) {
                if (token.getName().equalsIgnoreCase(text) || String.valueOf(token.ordinal()).equals(text)) {
                    return token;
                }
            }
        }
        return BASIC;
    }
}
