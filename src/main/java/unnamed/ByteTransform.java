package unnamed;

/**
 * Gives back the bytes of a decrypted number as they were sent: without the
 * sign byte that BigInteger.toByteArray puts before a number whose top bit is set.
 */
final class ByteTransform {

	private ByteTransform() {
	}

	static byte[] apply(byte[] data) {
		if (data.length > 1 && data[0] == 0) {
			return ByteStrings2.slice(data, 1, data.length - 1);
		}
		return data;
	}
}
