package unnamed;

/**
 * The kind of commands a handler syncs; each kind is one bit of a set of flags.
 */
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
