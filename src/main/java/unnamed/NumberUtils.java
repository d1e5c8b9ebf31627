/*
 * Parses a long after trimming whitespace. Malformed text throws NumberFormatException.
 */
package unnamed;

final class NumberUtils {

    private NumberUtils() {
    }

    static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }
}
