/*
 * Static file helpers: checks for existence and emptiness, text descriptions of a file and its
 * siblings, a flush-and-sync, and whole-file reads and writes in UTF-8. The read and write helpers
 * rethrow any IOException wrapped in a RuntimeException, so callers see no checked exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Null is empty; a File is empty when missing or zero bytes long; any other value is empty
	 * when its string form is, so "" is empty but 0 is not.
	 */
	public static boolean isEmpty(final Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof File) {
			return !((File) value).exists() || ((File) value).length() == 0;
		}
		return String.valueOf(value).length() == 0;
	}

	public static boolean exists(final File file) {
		return file != null && file.exists();
	}

	public static boolean isReadable(final File file) {
		return exists(file) && file.isFile() && file.canRead();
	}

	public static boolean hasExtension(final File file, final String extension) {
		// Compares case-insensitively with a leading dot, so "A.TXT" matches "txt" but a file
		// named just "txt" does not.
		return file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public static String describe(final File file) {
		return describeFile(file);
	}

	public static String describeFile(final File file) {
		if (file == null) {
			return String.valueOf((Object) null);
		}
		// Gives "path (length, modified date)" for an existing file and "path (-)" otherwise.
		return file + " (" + (file.exists() ? file.length() + ", " + new Date(file.lastModified()) : "-") + ")";
	}

	public static String describeFile(final File file, final String prefix, final String separator) {
		StringBuilder builder = new StringBuilder();
		builder.append(prefix).append(describeFile(file)).append(separator);
		// The file itself comes first, then every other entry in its directory in the order
		// listFiles returns; a null file yields only the prefix, "null" and the separator.
		File dir = file == null ? null : file.getParentFile();
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File other : files) {
				if (!other.equals(file)) {
					builder.append(prefix).append(describeFile(other)).append(separator);
				}
			}
		}
		return builder.toString();
	}

	public static void sync(final FileOutputStream stream) throws IOException {
		stream.flush();
		// sync blocks until the descriptor's data has been written to the storage device.
		stream.getFD().sync();
	}

	public static byte[] readAllBytes(final File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				// Reads 4096-byte chunks until read returns -1 at end of file; the stream is
				// closed even when reading fails.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				return out.toByteArray();
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String readText(final File file) {
		try {
			return new String(readAllBytes(file), "UTF-8");
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void writeString(final File file, final String text) {
		try {
			// Opening without append truncates an existing file, so the text replaces its
			// contents.
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes("UTF-8"));
			}
			finally {
				out.close();
			}
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
