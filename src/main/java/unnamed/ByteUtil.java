/*
 * Little-endian packing of integers into byte arrays. putLong writes the lowest byte first, and
 * getLong rebuilds the value by reading from the highest byte down. getBytes, putShort, getShort
 * and getInt are fixed-width wrappers around these two.
 */
package unnamed;

public final class ByteUtil {

    private ByteUtil() {
    }

    public static byte[] getBytes(long value, int count) {
        byte[] bytes = new byte[count];
        putLong(bytes, 0, count, value);
        return bytes;
    }

    public static void putShort(byte[] data, int offset, short value) {
        putLong(data, offset, 2, value);
    }

    public static void putLong(byte[] data, int offset, int count, long value) {
        for (int i = 0; i < count; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static long getLong(byte[] data, int offset, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            // For bytes {0x78, 0x56, 0x34, 0x12} with count 4 this yields 0x12345678.
            value = value << 8 | (data[offset + i] & 0xff);
        }
        return value;
    }

    public static short getShort(byte[] data, int offset) {
        return (short) getLong(data, offset, 2);
    }

    public static int getInt(byte[] data, int offset) {
        return (int) getLong(data, offset, 4);
    }
}
