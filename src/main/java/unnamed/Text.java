/*
 * Null-safe text helpers: a null string becomes empty, and null bytes dump as the word "null"
 * instead of hex.
 */
package unnamed;

public final class Text {

    private Text() {
    }

    public static String getString(String value) {
        return value == null ? "" : value;
    }

    public static String dump(byte[] data) {
        return data == null ? "null" : HexUtils.toSpacedHexString(data);
    }
}
