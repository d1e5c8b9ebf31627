package unnamed;

/**
 * How an address names its node: a contact, a channel, a peer, or one of the
 * fields (primary, secondary, tertiary) that a node is looked up by.
 */
public enum FieldMode {
    DEFAULT,
    PRIMARY,
    SECONDARY,
    TERTIARY,
    CHANNEL,
    PEER;

    /** The mode of the network code of an address ("code:name"), or DEFAULT. */
    public static FieldMode fromCode(int code) {
        FieldMode[] all = values();
        return code >= 0 && code < all.length ? all[code] : DEFAULT;
    }
}
