package unnamed;

import android.content.SharedPreferences;

import im.mercury.android.core.PreferenceProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The settings of one account that the app keeps on the device (not on
 * the server), in a preference file of the account.
 */
public final class AppSettings extends PropertyFile {

	private static final Map byAccount = new HashMap();

	/** Keep the account's contact cache on the device. */
	public final ConfigSetting cacheOption = new ConfigSetting(this, "cache", true);
	/** The session kept from the last sign-in. */
	public final ConfigSetting storedSessionOption = new ConfigSetting(this, SettingKeys.storedSession, false);
	/** Show the sender's name above the messages of a conversation. */
	public final ConfigSetting flags = new ConfigSetting(this, "sender.names", true);
	/** The page the contact list showed last. */
	public final IntSetting pageSetting = new IntSetting(this, "contacts.page");

	private final PreferenceProvider preferences;

	private AppSettings(String accountId) {
		this.preferences = new PreferenceProvider("account." + accountId);
		Map stored = preferences.getPreferences().getAll();
		for (Iterator iterator = stored.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			super.setProperty((String) entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	public static AppSettings forAccount(String accountId) {
		synchronized (byAccount) {
			AppSettings settings = (AppSettings) byAccount.get(accountId);
			if (settings == null) {
				settings = new AppSettings(accountId);
				byAccount.put(accountId, settings);
			}
			return settings;
		}
	}

	/** The settings the account's settings screen lists. */
	public final ConfigSetting[] getAll() {
		return new ConfigSetting[] { cacheOption, storedSessionOption };
	}

	/** Seconds to wait before the account tries to connect again. */
	public final int getInterval() {
		return getInt("reconnect.interval", 60);
	}

	public final String getString(String key, String defaultValue) {
		return getProperty(key, defaultValue);
	}

	/** Writes the settings to the account's preference file. */
	public final void save() {
		SharedPreferences.Editor editor = preferences.getPreferences().edit();
		editor.clear();
		for (String key : getKeys()) {
			editor.putString(key, getProperty(key));
		}
		editor.commit();
	}
}
