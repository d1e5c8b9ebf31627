/*
 * Four constants with ordinals 0 to 3, PRIMARY first and FALLBACK last.
 */
package unnamed;

public enum Variant {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    FALLBACK
}
