/*
 * Flags stored as bits: each constant's bit is 1 shifted left by its ordinal, so DEFAULT is 1,
 * MARKED 2 and NOTICE 32, tested against int or long masks. Reordering constants changes the bits
 * and indexes.
 */
package unnamed;

public enum Flag {
    DEFAULT,
    MARKED,
    ALTERNATE,
    FORCED,
    EXTRA,
    NOTICE;

    public static Flag[] all() {
        return values();
    }

    public final int getIndex() {
        return this.ordinal();
    }

    public final int getBit() {
        return 1 << this.ordinal();
    }

    public final boolean isSet(long flags) {
        return (flags & this.getBit()) != 0;
    }

    public final boolean isSetIn(int bits) {
        return (bits & this.getBit()) != 0;
    }

    public final char getCode() {
        // The code is the name's first letter; the current letters D, M, A, F, E and N are
        // distinct.
        return this.name().charAt(0);
    }
}
