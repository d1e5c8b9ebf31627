package unnamed;

import android.graphics.Bitmap;

/**
 * The pictures a list keeps for its rows, by key.
 */
public abstract class CacheBase {

	/** A cache for a new list. */
	public static CacheBase create() {
		return new BitmapCache();
	}

	/**
	 * The key of a picture's name: the name's hash in the upper half, the
	 * lower half free for the variants of the picture.
	 */
	protected static long keyFor(String name) {
		return ((long) name.hashCode()) << 32;
	}

	protected static void log(String message) {
		Log2.debug(message);
	}

	public abstract Bitmap getBitmap(Long key);

	public abstract void putBitmap(Long key, Bitmap bitmap);

	/** Logs what the cache holds. */
	public abstract void reportState();

	public abstract void clear();

	/** The list is closed: the cache lets go of what it holds. */
	public final void flush() {
		reportState();
		clear();
	}
}
