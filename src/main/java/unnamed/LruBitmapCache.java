/*
 * Bounded cache that measures each value by its Bitmap byte count.
 */
package unnamed;

import android.graphics.Bitmap;

final class LruBitmapCache extends BoundedCache {

	LruBitmapCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		return ((Bitmap) value).getByteCount();
	}
}
