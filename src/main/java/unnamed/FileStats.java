/*
 * sizeOf gives a file's length, or -1 when null or missing, unlike 0 for empty.
 */
package unnamed;

import java.io.File;

public final class FileStats {

	private FileStats() {
	}

	public static long sizeOf(File file) {
		return file != null && file.exists() ? file.length() : -1L;
	}
}
