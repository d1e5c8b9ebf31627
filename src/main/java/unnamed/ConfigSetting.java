/*
 * Exposes one key of a property store as a setting: it reads the key as a boolean or a string and
 * notifies registered listeners after each write. get, isOn and isEnabled all return the same
 * stored boolean, and isSwitch is only held for callers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConfigSetting {

	private final AbstractPropertyStore store;
	private final String key;
	private final boolean isSwitch;
	private final List listeners = new ArrayList();

	ConfigSetting(AbstractPropertyStore store, String key, boolean isSwitch) {
		this.store = store;
		this.key = key;
		this.isSwitch = isSwitch;
	}

	public final String getKey() {
		return key;
	}

	public final boolean isSwitch() {
		return isSwitch;
	}

	public final boolean get() {
		return store.getBoolean(key);
	}

	public final boolean isOn() {
		return get();
	}

	public final boolean isEnabled() {
		return get();
	}

	public final String getValue() {
		return store.getProperty(key);
	}

	public final void setString(String value) {
		store.setProperty(key, value);
		notifyListeners();
	}

	public final void setBoolean(boolean value) {
		store.setBoolean(key, value);
		notifyListeners();
	}

	public final void addListener(OptionListener listener) {
		synchronized (listeners) {
			// Duplicates are kept, so a listener added twice is notified twice.
			listeners.add(listener);
		}
	}

	/**
	 * Listeners are copied under the lock and called outside it, so a listener may add listeners
	 * without deadlock; one added during a notification is only called on the next change.
	 */
	private void notifyListeners() {
		OptionListener[] current;
		synchronized (listeners) {
			current = (OptionListener[]) listeners.toArray(new OptionListener[listeners.size()]);
		}
		for (OptionListener listener : current) {
			listener.applyOption(key);
		}
	}
}
