/*
 * Converts between Strings and two-byte little-endian chars: the low byte comes first, then the
 * high byte. Pairs where both bytes are zero are skipped when reading.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** Static functions for treating {@code byte} arrays as UTF-16 strings. */
public final class ByteStrings {
	public static String readUtf16(byte[] bytes, int offset, int maxLength) {
		final StringBuffer buffer = new StringBuffer();
		// The bound length - 1 keeps i + 1 in range and drops a trailing odd byte. For example,
		// length 5 reads pairs 0–1 and 2–3.
		for (int i = offset, n = Math.min(bytes.length - 1, offset + maxLength); i < n; i += 2) {
			final byte low = bytes[i];
			final byte high = bytes[i + 1];
			if (low != 0 || high != 0) {
				buffer.append((char) ((low & 0xFF) + ((high & 0xFF) << 8)));
			}
		}
		return buffer.toString();
	}

	public static byte[] getBytes(final String string) {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		for (char c : string.toCharArray()) {
			buffer.write(c & 0x00FF);
			buffer.write((c >> 8) & 0x00FF);
		}
		return buffer.toByteArray();
	}

	public static String toString(final byte[] bytes) {
		return readUtf16(bytes, 0, bytes.length);
	}
}
