/*
 * Token kinds whose code is their declaration order and whose name is the lower-cased constant, so
 * reordering the constants changes every code.
 */
package unnamed;

public enum Token {
    SELF,
    BASIC,
    EXTENDED,
    ALTERNATE,
    CONNECTION,
    ANY;

    public final int getCode() {
        return this.ordinal();
    }

    public final String getName() {
        return this.name().toLowerCase();
    }

    public static Token parse(String value) {
        if (value != null) {
            String text = value.trim();
            for (Token token : values()) {
                // Trimmed input matches the name in any case or the ordinal as digits: " Extended
                // " and "2" both give EXTENDED, while null or unknown text falls back to BASIC.
                if (token.getName().equalsIgnoreCase(text) || String.valueOf(token.ordinal()).equals(text)) {
                    return token;
                }
            }
        }
        return BASIC;
    }
}
