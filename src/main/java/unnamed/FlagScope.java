/*
 * Two-value enum telling FULL apart from PARTIAL, with no behaviour.
 */
package unnamed;

public enum FlagScope {
    FULL,
    PARTIAL
}
