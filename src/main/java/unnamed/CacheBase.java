/*
 * Bitmap cache contract whose create factory returns a BitmapCache. flush reports state before
 * clearing, so the report reflects the contents.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class CacheBase {

	public static CacheBase create() {
		return new BitmapCache();
	}

	protected static long keyFor(String name) {
		// Puts the name's hash code in the upper 32 bits: "ab" hashes to 3105, giving 3105 << 32.
		return ((long) name.hashCode()) << 32;
	}

	protected static void log(String message) {
		Logger.debug(message);
	}

	public abstract Bitmap getBitmap(Long key);

	public abstract void putBitmap(Long key, Bitmap bitmap);

	public abstract void reportState();

	public abstract void clear();

	public final void flush() {
		reportState();
		clear();
	}
}
