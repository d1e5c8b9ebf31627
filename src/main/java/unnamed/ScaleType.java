/*
 * Three scaling choices: NONE, FIT_HEIGHT and LARGE_ICON.
 */
package unnamed;

public enum ScaleType {
    NONE,
    FIT_HEIGHT,
    LARGE_ICON
}
