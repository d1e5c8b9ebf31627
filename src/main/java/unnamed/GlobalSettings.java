/*
 * App-wide settings, each a ConfigSetting on the AppConfig store, persisted in shared preferences
 * named "settings". initialize copies every stored preference into AppConfig as a string. save
 * writes each setting in ALL back, commits, then calls every registered hook. Only settings listed
 * in ALL are saved.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import im.mercury.android.core.PreferenceProvider;

public final class GlobalSettings {

	public static final GlobalSettings instance = new GlobalSettings();

	/**
	 * save reads this list under a lock on the list itself and calls a snapshot, so hooks may
	 * change the list while being called.
	 */
	public static final List hooks = new ArrayList();

	public static final ConfigSetting LANGUAGE = new ConfigSetting(AppConfig.getStore(), "language", false);
	/**
	 * Same object as LANGUAGE, not a second setting, so it is saved once under "language".
	 */
	public static final ConfigSetting localeSetting = LANGUAGE;
	public static final ConfigSetting localeSelectedSetting = new ConfigSetting(AppConfig.getStore(), "language.chosen", true);
	public static final ConfigSetting TABBED_LAYOUT = new ConfigSetting(AppConfig.getStore(), "tabs", true);
	public static final ConfigSetting pendingStateSetting = new ConfigSetting(AppConfig.getStore(), "pending.state", false);
	public static final ConfigSetting showPendingIcon = new ConfigSetting(AppConfig.getStore(), "notify.pending", true);
	public static final ConfigSetting showStatusIcon = new ConfigSetting(AppConfig.getStore(), "notify.status", true);
	public static final ConfigSetting useAltIcons = new ConfigSetting(AppConfig.getStore(), "notify.alt.icons", true);
	public static final ConfigSetting toggleSetting = new ConfigSetting(AppConfig.getStore(), "toggle", true);
	public static final ConfigSetting wakeLockSetting = new ConfigSetting(AppConfig.getStore(), "wake.lock", true);
	public static final ConfigSetting baseUrlSetting = new ConfigSetting(AppConfig.getStore(), "web.base.url", false);

	/**
	 * A setting missing from this array is never written by save.
	 */
	public static final ConfigSetting[] ALL = {
		LANGUAGE, localeSelectedSetting, TABBED_LAYOUT, pendingStateSetting, showPendingIcon,
		showStatusIcon, useAltIcons, toggleSetting, wakeLockSetting, baseUrlSetting
	};

	private static final PreferenceProvider preferences = new PreferenceProvider("settings");

	private GlobalSettings() {
	}

	public final String getBaseUrl() {
		return baseUrlSetting.getValue();
	}

	public static void initialize() {
		Map stored = preferences.getPreferences().getAll();
		for (Iterator iterator = stored.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// Every stored key is loaded, including keys not in ALL, and non-string values are
			// turned to text, so a stored boolean true becomes "true".
			AppConfig.setProperty((String) entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	public static void save() {
		SharedPreferences.Editor editor = preferences.getPreferences().edit();
		for (ConfigSetting setting : ALL) {
			String value = setting.getValue();
			// A null value removes the key, so the next initialize does not restore it.
			if (value == null) {
				editor.remove(setting.getKey());
			}
			else {
				editor.putString(setting.getKey(), value);
			}
		}
		// commit writes synchronously, so hooks run only after the preferences are stored.
		editor.commit();

		OptionListener[] current;
		synchronized (hooks) {
			current = (OptionListener[]) hooks.toArray(new OptionListener[hooks.size()]);
		}
		for (OptionListener hook : current) {
			// Each hook gets null as its argument.
			hook.applyOption(null);
		}
	}
}
