package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts the screens show, looked up by their key in the language that
 * LocaleManager loaded; a text with arguments is a format whose %s places
 * take them in order.
 */
public final class ItemLabels {

	private ItemLabels() {
	}

	private static final List listeners = new ArrayList();

	/** The text for the key: in the chosen language, else in the app's own, else the key. */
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

	/** The texts are to be read again: the listeners hear it. */
	public static void reload() {
		ChangeListener[] current;
		synchronized (listeners) {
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

	/** The text for the key with the arguments put in. */
	public static String format(final String key, final Object... args) {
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
