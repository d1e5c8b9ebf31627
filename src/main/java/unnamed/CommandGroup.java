/*
 * Command groups whose id is their ordinal, so reordering the constants changes every id. Only
 * PRIMARY maps to INACTIVE; every other group is ACTIVE.
 */
package unnamed;

public enum CommandGroup {
    PRIMARY,
    SESSION,
    PROTOCOL,
    MESSAGING;

    public final int getId() {
        return this.ordinal();
    }

    public final ProtocolState getState() {
        return this == PRIMARY ? ProtocolState.INACTIVE : ProtocolState.ACTIVE;
    }
}
