/*
 * Turns a throwable's stack trace into a string, optionally with every line prefixed by an indent.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorFormatter {
	private ErrorFormatter() {
	}

	public static String format(final Throwable throwable) {
		if (throwable == null) {
			// A null throwable formats as the text "null".
			return String.valueOf((Object) null);
		}
		final StringWriter writer = new StringWriter();
		final PrintWriter printer = new PrintWriter(writer);
		throwable.printStackTrace(printer);
		printer.flush();
		return writer.toString();
	}

	public static String format(final Throwable throwable, final String indent) {
		final StringBuilder sb = new StringBuilder();
		// Splitting on \n drops the trailing empty piece, so the result has no final newline;
		// every kept line, the first included, gets the indent.
		for (final String line : format(throwable).split("\n")) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(indent).append(line);
		}
		return sb.toString();
	}
}
