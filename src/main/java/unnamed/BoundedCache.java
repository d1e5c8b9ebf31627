/*
 * LruCache that can copy its current keys into an array through a snapshot.
 */
package unnamed;

import android.util.LruCache;

abstract class BoundedCache extends LruCache {

	BoundedCache(int maxSize) {
		super(maxSize);
	}

	final Object[] toArray(Object[] array) {
		return snapshot().keySet().toArray(array);
	}
}
