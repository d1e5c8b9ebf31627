package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The texts of one language, by key.  A language's file names its language
 * on its first line (a code such as de or pt_BR) and the language's own name
 * on its second; its other lines are key=text entries.  The file is one of
 * the app's files or a table among the app's resources (BuiltinLocaleMap).
 */
public abstract class LocaleStrings {

	/** The language of the app's own texts. */
	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

	protected final Locale locale;
	private PropertyFile strings = new PropertyFile();

	protected LocaleStrings(final Locale locale) {
		this.locale = locale;
	}

	/** Reads the texts of the language. */
	public abstract void load() throws IOException;

	protected final void setText(final String text) {
		strings = PropertyFile.parse(text, "=");
	}

	/** The text of the key, or null when the language has none. */
	public final String get(final String key) {
		return strings == null ? null : strings.getProperty(key);
	}

	/**
	 * The language that a code, or the first line of a language's file,
	 * names; the app's own language when there is no text; null when the
	 * text names none.
	 */
	public static Locale parseLocale(final String text) {
		if (text == null) {
			return DEFAULT_LOCALE;
		}
		final String code = text.split("\n", 2)[0].trim();
		if (!code.matches("[a-z]{2,3}(_[A-Z]{2})?")) {
			return null;
		}
		final String[] parts = code.split("_");
		return parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
	}

	/** The language's own name, from the second line of its file, or null. */
	public static String readDisplayName(final String fileName) {
		try {
			final String[] lines = readText(fileName).split("\n", 3);
			return lines.length > 1 ? lines[1].trim() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** The text of a language's file: one of the app's files, else a table among its resources. */
	static String readText(final String fileName) throws IOException {
		if (fileName != null && new File(fileName).isFile()) {
			return FileUtils.readText(new File(fileName));
		}
		final InputStream in = fileName == null ? null : LocaleStrings.class.getResourceAsStream(fileName);
		if (in == null) {
			throw new FileNotFoundException(fileName);
		}
		try {
			return ByteStrings2.toString(ByteStrings2.readBytes(in));
		} finally {
			in.close();
		}
	}
}
