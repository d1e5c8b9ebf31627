package unnamed;

/**
 * How BitmapLoader fits a picture that is not square into its square
 * thumbnail.
 */
public enum ScaleType {
    /** Stretched to the square. */
    NONE,
    /** Scaled to fill the square; what sticks out is cut off. */
    FIT_HEIGHT,
    /** Scaled to fit whole inside the square (a notification's large icon). */
    LARGE_ICON
}
