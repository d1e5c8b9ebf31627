package unnamed;

/**
 * Tells whether a cache key belongs to a picture's name (CacheBase.keyFor).
 */
final class KeyMatcher {

	private KeyMatcher() {
	}

	static boolean matches(Long key, long nameKey) {
		return (key.longValue() >>> 32) == (nameKey >>> 32);
	}
}
