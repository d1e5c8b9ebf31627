/*
 * Turns bytes into Base64 characters without padding, appending into a caller-provided buffer.
 */
package unnamed;

final class Base64Encoder {

    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    /**
     * The caller must size this buffer for every call; outputLength keeps growing across calls.
     */
    byte[] output;

    int outputLength;

    void process(byte[] data, int length) {
        for (int i = 0; i < length; i += 3) {
            // Each 3-byte group gives 4 characters, and a trailing group of 1 or 2 bytes gives 2
            // or 3 characters; for example, "Man" (0x4D 0x61 0x6E) gives "TWFu".
            int remaining = Math.min(3, length - i);
            int bits = (data[i] & 0xff) << 16;
            if (remaining > 1) {
                bits |= (data[i + 1] & 0xff) << 8;
            }
            if (remaining > 2) {
                bits |= data[i + 2] & 0xff;
            }
            // The loop emits remaining + 1 six-bit characters from the top of the 24 bits; no '='
            // padding is added.
            for (int shift = 18; shift > 18 - 6 * (remaining + 1); shift -= 6) {
                this.output[this.outputLength++] = ALPHABET[(bits >> shift) & 0x3f];
            }
        }
    }
}
