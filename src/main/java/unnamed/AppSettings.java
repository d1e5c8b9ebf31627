/*
 * Per-account property file cached by account id and kept in SharedPreferences under "account."
 * plus the id. The first forAccount call for an id loads every stored preference as text, and
 * later calls return that same instance. save writes all current keys back as strings after
 * clearing the file.
 */
package unnamed;

import android.content.SharedPreferences;

import im.mercury.android.core.PreferenceProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppSettings extends PropertyFile {

	/**
	 * Maps account id to its one AppSettings instance; entries are never removed.
	 */
	private static final Map byAccount = new HashMap();

	/**
	 * Field initializers run before the constructor body, so these settings already exist when the
	 * stored values are copied in.
	 */
	public final ConfigSetting cacheOption = new ConfigSetting(this, "cache", true);
	public final ConfigSetting storedSessionOption = new ConfigSetting(this, SettingKeys.storedSession, false);
	public final ConfigSetting flags = new ConfigSetting(this, "sender.names", true);
	public final IntSetting pageSetting = new IntSetting(this, "contacts.page");

	private final PreferenceProvider preferences;

	private AppSettings(String accountId) {
		this.preferences = new PreferenceProvider("account." + accountId);
		Map stored = preferences.getPreferences().getAll();
		for (Iterator iterator = stored.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// String.valueOf turns non-string preferences into text, e.g. the boolean true becomes
			// "true".
			super.setProperty((String) entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	public static AppSettings forAccount(String accountId) {
		// Lookup and creation share one lock, so two callers for the same id get the same
		// instance.
		synchronized (byAccount) {
			AppSettings settings = (AppSettings) byAccount.get(accountId);
			if (settings == null) {
				settings = new AppSettings(accountId);
				byAccount.put(accountId, settings);
			}
			return settings;
		}
	}

	public final ConfigSetting[] getAll() {
		// Lists only the cache and stored-session options.
		return new ConfigSetting[] { cacheOption, storedSessionOption };
	}

	public final int getInterval() {
		// Uses 60 when "reconnect.interval" is unset.
		return getInt("reconnect.interval", 60);
	}

	public final String getString(String key, String defaultValue) {
		return getProperty(key, defaultValue);
	}

	public final void save() {
		SharedPreferences.Editor editor = preferences.getPreferences().edit();
		// Clearing first removes keys that no longer exist in memory; commit writes synchronously.
		editor.clear();
		for (String key : getKeys()) {
			editor.putString(key, getProperty(key));
		}
		editor.commit();
	}
}
