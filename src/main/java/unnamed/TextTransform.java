package unnamed;

/**
 * Fits texts into the lengths the server takes.
 */
public final class TextTransform {

    private TextTransform() {
    }

    /** The text cut to at most the given number of characters. */
    public static String apply(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
