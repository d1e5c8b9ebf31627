/*
 * Hashes the UTF-8 bytes of a name with MD5 and returns the digest as hex text through HexUtils.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class NameEncoder {

	private NameEncoder() {
	}

	public static String encode(final String name) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Both checked exceptions become IllegalStateException, because every Java platform
			// must provide MD5 and UTF-8. A null name throws NullPointerException.
			return HexUtils.toHexString(digest.digest(name.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
