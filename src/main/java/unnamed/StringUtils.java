/*
 * Static string helpers for null-tolerant equality, presence tests, literal search-and-replace,
 * splitting, joining, cutting and escaping. replace is the core routine: replacePlaceholder,
 * removeAll, formatLogLine, format and escape all build on it, so its rules for null and empty
 * search strings carry over to them. areEqual, compare, isEqualTo and sameText only call isEqual,
 * truncate only calls abbreviate, and toDebugString only calls escape. split, substringAfter,
 * takeUntil, trimTo, join and joinArray dereference their text or array, so a null there throws
 * unless an early return for an empty separator comes first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEqual(final String first, final String second) {
		// Two nulls count as equal, and one null never equals a non-null string.
		return first == null ? second == null : first.equals(second);
	}

	public static boolean areEqual(final String first, final String second) {
		return isEqual(first, second);
	}

	public static boolean compare(final String first, final String second) {
		return isEqual(first, second);
	}

	public static boolean isEqualTo(final String first, final String second) {
		return isEqual(first, second);
	}

	public static boolean sameText(final String first, final String second) {
		return isEqual(first, second);
	}

	public static boolean matches(final String first, final String second) {
		// Uses the same null rule as isEqual but compares case-insensitively; equalsIgnoreCase
		// returns false for a null second argument.
		return first == null ? second == null : first.equalsIgnoreCase(second);
	}

	public static boolean hasText(final String text) {
		// True only when a non-whitespace character survives trim, so "  " gives false here, while
		// isValid accepts it.
		return text != null && text.trim().length() > 0;
	}

	public static boolean isValid(final String text) {
		return text != null && text.length() > 0;
	}

	public static boolean contains(final String text, final String part) {
		return text != null && part != null && text.indexOf(part) != -1;
	}

	public static boolean startsWith(final String text, final String prefix) {
		return text != null && prefix != null && text.startsWith(prefix);
	}

	public static String replace(final String text, final String search, final String replacement) {
		// A null or empty search returns the text untouched; an empty search would match at every
		// position without advancing start, and the loop would never end.
		if (text == null || search == null || search.length() == 0 || replacement == null) {
			return text;
		}
		final StringBuilder sb = new StringBuilder();
		int start = 0;
		int found;
		// Scanning resumes after each match, so matches never overlap: replacing "aa" in "aaa"
		// with "b" gives "ba".
		while ((found = text.indexOf(search, start)) != -1) {
			sb.append(text, start, found).append(replacement);
			start = found + search.length();
		}
		// Appends the tail after the last match, or the whole text when nothing matched.
		return sb.append(text.substring(start)).toString();
	}

	public static String replacePlaceholder(final String text, final String placeholder, final long value) {
		return replace(text, placeholder, String.valueOf(value));
	}

	public static String removeAll(final String text, final String search) {
		return replace(text, search, "");
	}

	public static String[] split(final String text, final String separator) {
		// A null or empty separator yields the whole text as a single element, even when the text
		// is null.
		if (separator == null || separator.length() == 0) {
			return new String[] { text };
		}
		final List parts = new ArrayList();
		int start = 0;
		int found;
		// Empty pieces are kept: "a,,b" split on "," gives a, an empty string and b, and a
		// trailing separator adds a final empty string.
		while ((found = text.indexOf(separator, start)) != -1) {
			parts.add(text.substring(start, found));
			start = found + separator.length();
		}
		parts.add(text.substring(start));
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	public static String join(final String[] parts, final String separator) {
		final StringBuilder sb = new StringBuilder();
		// The separator goes between elements by index, so empty elements still get separators
		// around them, and a null element appends "null".
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	public static String substringAfter(final String text, final String separator) {
		// Returns the text after the first separator; with no match, or with a null or empty
		// separator, the whole text comes back, e.g. ("key=value", "=") gives "value".
		final int found = separator == null || separator.length() == 0 ? -1 : text.indexOf(separator);
		return found == -1 ? text : text.substring(found + separator.length());
	}

	public static String takeUntil(final String text, final char end) {
		// Cuts before the first occurrence of end; without one the text is returned whole.
		final int found = text.indexOf(end);
		return found == -1 ? text : text.substring(0, found);
	}

	public static String trimTo(String text, final String... ends) {
		// Each end cuts the already shortened text, so the result stops before whichever end
		// occurs first: ("a;b,c", ",", ";") gives "a;b" and then "a". Null or empty ends are
		// skipped.
		for (int i = 0; i < ends.length; i++) {
			if (ends[i] != null && ends[i].length() > 0) {
				final int found = text.indexOf(ends[i]);
				if (found != -1) {
					text = text.substring(0, found);
				}
			}
		}
		return text.trim();
	}

	public static String abbreviate(final String text, final int length, final String suffix) {
		// Text no longer than length comes back as is, with no suffix; otherwise the first length
		// characters plus the suffix, so ("abcdef", 3, "...") gives "abc...", longer than length.
		if (text == null || text.length() <= length) {
			return text;
		}
		return text.substring(0, length) + suffix;
	}

	public static String truncate(final String text, final int length, final String suffix) {
		return abbreviate(text, length, suffix);
	}

	public static String formatLogLine(final String line, final String text, final String shortText) {
		return replace(line, text, shortText);
	}

	public static String format(final String template, final Object... args) {
		String result = template;
		for (int i = 0; i < args.length; i++) {
			// Placeholders are replaced in order {0}, {1} and so on, so an earlier argument whose
			// text contains "{1}" is itself replaced in the next pass; a null argument becomes
			// "null".
			result = replace(result, "{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}

	public static String escape(final String text) {
		if (text == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for CR, LF and tab are not
		// doubled again; a tab becomes a backslash followed by t.
		return replace(replace(replace(replace(text, "\\", "\\\\"), "\r", "\\r"), "\n", "\\n"), "\t", "\\t");
	}

	public static String toDebugString(final String text) {
		return escape(text);
	}

	public static String joinList(List list, String separator)
	{
		// A null list joins to an empty string.
		if (list == null)
		{
			return "";
		}
		else
		{
			// toArray into a String array throws ArrayStoreException if any element is not a
			// String.
			String[] items = (String[])list.toArray(new String[0]);
			return joinArray(items, separator);
		}
	}

	public static String joinArray(String[] items, String separator)
	{
		StringBuffer buffer = new StringBuffer();
		int length = items.length;

		for (int index = 0; index < length; ++index)
		{
			String item = items[index];

			// Unlike join, a separator is added only once the buffer holds something, so leading
			// empty items vanish: "", "a", "b" with "," gives "a,b", not ",a,b".
			if (buffer.length() > 0)
			{
				buffer.append(separator);
			}

			buffer.append(item);
		}

		return buffer.toString();
	}

	public static Object[] reverse(Object[] array) {
		//convert to a list
		List list = new ArrayList();

		//add elements at 0
		for(Object o : array) {
			// Inserting each element at index 0 leaves the list in reverse order.
			list.add(0, o);
		}
		// The list has the same size as array, so toArray stores the reversed elements into that
		// same array and returns it; the input is reversed in place.
		return list.toArray(array);
	}
}
