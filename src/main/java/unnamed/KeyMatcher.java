/*
 * Compares only the upper 32 bits of two longs; key must be non-null to unbox.
 */
package unnamed;

final class KeyMatcher {

	private KeyMatcher() {
	}

	static boolean matches(Long key, long nameKey) {
		return (key.longValue() >>> 32) == (nameKey >>> 32);
	}
}
