/*
 * Command types that double as bit flags. Each flag is one shifted left by the ordinal, so DEFAULT
 * is 1, SYNC 2 and MESSAGE 4, and isSet tests that bit in a combined mask.
 */
package unnamed;

public enum CommandType {
    DEFAULT,
    SYNC,
    MESSAGE;

    public static CommandType[] all() {
        return values();
    }

    public final long getFlag() {
        return 1L << this.ordinal();
    }

    public final boolean isSet(long flags) {
        return (flags & this.getFlag()) != 0;
    }

    public final boolean hasLabel() {
        return true;
    }

    public final String getLabel() {
        return this.name().toLowerCase();
    }
}
