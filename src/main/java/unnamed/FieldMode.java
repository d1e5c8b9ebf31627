/*
 * Enum of field modes; fromCode picks by ordinal, so 4 gives CHANNEL while -1 or 6 gives DEFAULT,
 * and reordering constants changes the codes.
 */
package unnamed;

public enum FieldMode {
    DEFAULT,
    PRIMARY,
    SECONDARY,
    TERTIARY,
    CHANNEL,
    PEER;

    public static FieldMode fromCode(int code) {
        FieldMode[] all = values();
        return code >= 0 && code < all.length ? all[code] : DEFAULT;
    }
}
