/*
 * Base for per-locale string tables: a subclass's load fetches text and hands it to setText, which
 * parses key=value lines, and get looks keys up afterwards. Static helpers read locale files from
 * disk or the classpath, take the locale code from a file's first line and take a display name
 * from its second line.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public abstract class LocaleStrings {

	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

	protected final Locale locale;
	/**
	 * Starts as an empty table so get can be called before load; setText replaces it.
	 */
	private PropertyFile strings = new PropertyFile();

	protected LocaleStrings(final Locale locale) {
		this.locale = locale;
	}

	public abstract void load() throws IOException;

	protected final void setText(final String text) {
		strings = PropertyFile.parse(text, "=");
	}

	public final String get(final String key) {
		return strings == null ? null : strings.getProperty(key);
	}

	public static Locale parseLocale(final String text) {
		if (text == null) {
			return DEFAULT_LOCALE;
		}
		// Only the first line counts, so a file can start with its code and go on with other text;
		// "en_US\nEnglish" gives the code en_US.
		final String code = text.split("\n", 2)[0].trim();
		// Accepts two or three lowercase letters, optionally followed by an underscore and two
		// capitals: "de" and "pt_BR" pass, while "EN" or "en-us" return null.
		if (!code.matches("[a-z]{2,3}(_[A-Z]{2})?")) {
			return null;
		}
		final String[] parts = code.split("_");
		return parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
	}

	public static String readDisplayName(final String fileName) {
		try {
			// The limit of three keeps only the first two lines apart; the second line is the
			// display name.
			final String[] lines = readText(fileName).split("\n", 3);
			return lines.length > 1 ? lines[1].trim() : null;
		} catch (Exception e) {
			return null;
		}
	}

	static String readText(final String fileName) throws IOException {
		// A real file on disk wins over a classpath resource with the same name.
		if (fileName != null && new File(fileName).isFile()) {
			return FileUtils.readText(new File(fileName));
		}
		// A null name skips the lookup and ends in the FileNotFoundException below.
		final InputStream in = fileName == null ? null : LocaleStrings.class.getResourceAsStream(fileName);
		if (in == null) {
			throw new FileNotFoundException(fileName);
		}
		// The stream is closed even when reading or decoding fails.
		try {
			return Utf8Strings.toString(Utf8Strings.readBytes(in));
		} finally {
			in.close();
		}
	}
}
