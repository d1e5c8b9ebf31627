package unnamed;

/**
 * Text helpers of the handlers: a value that may be missing as text, and
 * bytes shown for a log.
 */
public final class Text {

    private Text() {
    }

    /** The value, or the empty text when there is none. */
    public static String getString(String value) {
        return value == null ? "" : value;
    }

    /** The bytes as hex digits, for a log. */
    public static String dump(byte[] data) {
        return data == null ? "null" : HexUtils.toSpacedHexString(data);
    }
}
