package unnamed;

/**
 * Reads the numbers of search formulas.
 */
final class NumberUtils {

    private NumberUtils() {
    }

    /** The number the text holds; a text that is no number throws a NumberFormatException. */
    static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }
}
