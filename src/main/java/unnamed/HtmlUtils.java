/*
 * String helpers for markup characters. escapeHtml replaces seven looked-up sequences with two
 * spaces, a space, <, >, &, a double quote and an apostrophe. escapeText, through escapeBasic,
 * replaces &, < and > with looked-up strings.
 */
package unnamed;

public final class HtmlUtils {
	public static String escapeHtml(String text) {
		// Null passes through unchanged, unlike escapeBasic, which turns null into an empty
		// string.
		if (text != null) {
			// The replacements run in the order written, each on the previous result, so text
			// produced by one step can be matched by a later one.
			text = StringUtils.replace(text, StringResources.translate(""), "  ");
			text = StringUtils.replace(text, StringResources.translate(""), " ");
			text = StringUtils.replace(text, StringResources.translate(""), "<");
			text = StringUtils.replace(text, StringResources.translate(""), ">");
			text = StringUtils.replace(text, StringResources.translate(""), "&");
			text = StringUtils.replace(text, StringResources.translate(""), "\"");
			text = StringUtils.replace(text, StringResources.translate(""), "'");
		}
		return text;
	}

	private static String escapeBasic(String text) {
		if (text == null) {
			return "";
		} else {
			// & is replaced first, so any & inside the strings inserted for < and > is not
			// rewritten again.
			text = StringUtils.replace(text, "&",
					StringResources.translate(""));
			text = StringUtils.replace(text, "<",
					StringResources.translate(""));
			text = StringUtils.replace(text, ">",
					StringResources.translate(""));
			return text;
		}
	}

	public static String escapeText(String title) {
		return escapeBasic(title);
	}
}
