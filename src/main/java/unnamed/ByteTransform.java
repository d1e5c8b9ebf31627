/*
 * Drops one leading zero byte when the array is longer than one byte, so {0, 5, 6} becomes {5, 6}.
 */
package unnamed;

final class ByteTransform {

	private ByteTransform() {
	}

	static byte[] apply(byte[] data) {
		if (data.length > 1 && data[0] == 0) {
			return Utf8Strings.slice(data, 1, data.length - 1);
		}
		return data;
	}
}
