/*
 * Little-endian conversions between ints and bytes: getBytes(0x01020304, 4) gives 04 03 02 01.
 * toInt reads four bytes back, masking each one to avoid sign extension.
 */
package unnamed;

public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] getBytes(int value, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static int toInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }
}
