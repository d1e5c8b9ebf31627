package unnamed;

import android.util.LruCache;

/**
 * A cache that drops the entries used least long ago when it is full.
 */
abstract class BoundedCache extends LruCache {

	BoundedCache(int maxSize) {
		super(maxSize);
	}

	/** The keys the cache holds now. */
	final Object[] toArray(Object[] array) {
		return snapshot().keySet().toArray(array);
	}
}
