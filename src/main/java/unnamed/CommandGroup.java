package unnamed;

/**
 * The group of commands a handler of the session answers.
 */
public enum CommandGroup {
    PRIMARY,
    SESSION,
    PROTOCOL,
    MESSAGING;

    /** The number the group is known by (its credentials are kept under it). */
    public final int getId() {
        return this.ordinal();
    }

    /** The groups other than the primary one take options of their own (sign-in form). */
    public final ProtocolState getState() {
        return this == PRIMARY ? ProtocolState.INACTIVE : ProtocolState.ACTIVE;
    }
}
