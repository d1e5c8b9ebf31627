/*
 * Looks up localized labels by key, first in LocaleManager's current strings, then in its fallback
 * strings, and finally falls back to the key itself, so a missing label shows as its key. All the
 * named variants route to label, or to format, which uses the label as the String.format pattern.
 * A synchronized listener list lets reload notify every registered ChangeListener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemLabels {

	private ItemLabels() {
	}

	private static final List listeners = new ArrayList();

	public static String label(final String key) {
		String text = LocaleManager.currentStrings == null ? null : LocaleManager.currentStrings.get(key);
		if (text == null && LocaleManager.fallbackStrings != null) {
			text = LocaleManager.fallbackStrings.get(key);
		}
		return text != null ? text : key;
	}

	public static void addListener(final ChangeListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public static void reload() {
		ChangeListener[] current;
		synchronized (listeners) {
			// Listeners are copied under the lock and called outside it, so a listener may
			// register another during reload without concurrent modification; that new listener is
			// first called on the next reload.
			current = (ChangeListener[]) listeners.toArray(new ChangeListener[listeners.size()]);
		}
		for (ChangeListener listener : current) {
			listener.onChange();
		}
	}

	public static String get(final String key) {
		return label(key);
	}

	public static String getLabel(final String key) {
		return label(key);
	}

	public static String labelOf(final String key) {
		return label(key);
	}

	public static String fromKey(final String key) {
		return label(key);
	}

	public static String format(final String key, final Object... args) {
		// The label is the pattern, so a key with no label is formatted as the key text itself;
		// for example, the missing key "x %s" with argument "a" gives "x a".
		return String.format(label(key), args);
	}

	public static String labelFor(final String key, final Object... args) {
		return format(key, args);
	}

	public static String labelWith(final String key, final String value) {
		return format(key, value);
	}

	public static String labelWithHint(final String key, final String hint) {
		return format(key, hint);
	}
}
