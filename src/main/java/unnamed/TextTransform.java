/*
 * Cuts text to at most maxLength characters, with no suffix; null text and shorter text pass
 * through unchanged.
 */
package unnamed;

public final class TextTransform {

    private TextTransform() {
    }

    public static String apply(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
