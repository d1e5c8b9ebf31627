package unnamed;

import android.graphics.Bitmap;

/**
 * Keeps pictures up to a number of bytes.
 */
final class LruBitmapCache extends BoundedCache {

	LruBitmapCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		return ((Bitmap) value).getByteCount();
	}
}
