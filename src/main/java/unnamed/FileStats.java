package unnamed;

import java.io.File;

/** Sizes of files for the log. */
public final class FileStats {

	private FileStats() {
	}

	/** The size of the file in bytes; -1 when it is not there. */
	public static long sizeOf(File file) {
		return file != null && file.exists() ? file.length() : -1L;
	}
}
