/*
 * Turns mnemonic keys into strings through a StringCipher and caches each result in a map, so each
 * key is decrypted once. The whole lookup runs under the class lock, which keeps the map
 * consistent across threads. decode is an alias for translate.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class StringResources {
	private static StringCipher S_CIPHER;
	private static Map mValues;

	static {
		mValues = new HashMap();
		S_CIPHER = new StringCipher("Code");
	}

	public static String translate(final String aMnemonic) {
		synchronized (StringResources.class) {
			if (!mValues.containsKey(aMnemonic)) {
				final String decrypted = StringResources.S_CIPHER.decrypt(aMnemonic);
				mValues.put(aMnemonic, decrypted);
			}
			return (String) mValues.get(aMnemonic);
		}
	}

	public static String decode(final String aMnemonic) {
		return translate(aMnemonic);
	}
}
