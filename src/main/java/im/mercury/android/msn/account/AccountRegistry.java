/*
 * Keeps every account in a static, insertion-ordered map from account name to AppContext, and
 * persists only the names, joined by newlines under one preference key. Each public method is
 * synchronized and calls load first, which reads the stored names at most once per process.
 * getContext looks a name up and creates and saves it if it is missing, while findAccount only
 * looks up. remove disposes the account, clears its own store and its settings, then rewrites the
 * name list. Callers get new arrays from toArray, so later changes to the map do not show in
 * arrays already returned.
 */
package im.mercury.android.msn.account;

import android.content.SharedPreferences;

import im.mercury.android.core.AndroidApplication;
import im.mercury.android.core.PreferenceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.R;

public final class AccountRegistry {

	private static final PreferenceProvider store = new PreferenceProvider("accounts");
	private static final String namesKey = "names";

	/**
	 * Keys are account names and values their AppContext; LinkedHashMap keeps insertion order,
	 * which is the order of the saved string and of the list rows.
	 */
	private static final Map accounts = new LinkedHashMap();
	private static boolean loaded = false;

	private AccountRegistry() {
	}

	/**
	 * The flag is set before reading, so the names are read once per process. A missing key yields
	 * no accounts, and empty segments are skipped: "a\nb\n" splits into a, b and an empty tail,
	 * giving two accounts.
	 */
	private static void load() {
		if (!loaded) {
			loaded = true;
			String names = store.getPreferences().getString(namesKey, "");
			for (String name : names.split("\n")) {
				if (name.length() > 0) {
					accounts.put(name, new AppContext(name));
				}
			}
		}
	}

	/**
	 * Rewrites the whole list every time, each name followed by a newline, in map order; commit
	 * writes synchronously on the calling thread.
	 */
	private static void save() {
		StringBuilder names = new StringBuilder();
		for (Iterator iterator = accounts.keySet().iterator(); iterator.hasNext();) {
			names.append(iterator.next()).append('\n');
		}
		SharedPreferences.Editor editor = store.getPreferences().edit();
		editor.putString(namesKey, names.toString());
		editor.commit();
	}

	/**
	 * Row 0 is the localized add-account label and account names follow in map order, so list
	 * position n (n > 0) is the account at map index n - 1.
	 */
	public static synchronized Object[] getAccountNames() {
		load();
		List rows = new ArrayList();
		rows.add(AndroidApplication.getAppContext().getString(R.string.accounts_add));
		rows.addAll(accounts.keySet());
		return rows.toArray(new String[rows.size()]);
	}

	public static synchronized String[] getAccountIds() {
		load();
		return (String[]) accounts.keySet().toArray(new String[accounts.size()]);
	}

	public static synchronized AppContext[] getAccounts() {
		load();
		return (AppContext[]) accounts.values().toArray(new AppContext[accounts.size()]);
	}

	/**
	 * Lookup or create: an unknown name gets a new AppContext, which is stored and persisted at
	 * once, so calling this for any name adds that name to the saved list.
	 */
	public static synchronized AppContext getContext(String name) {
		load();
		AppContext account = (AppContext) accounts.get(name);
		if (account == null) {
			account = new AppContext(name);
			accounts.put(name, account);
			save();
		}
		return account;
	}

	/**
	 * Unlike getContext, returns null for an unknown name and never adds one.
	 */
	public static synchronized AppContext findAccount(String name) {
		load();
		return (AppContext) accounts.get(name);
	}

	public static synchronized int getActiveCount() {
		load();
		int count = 0;
		for (Iterator iterator = accounts.values().iterator(); iterator.hasNext();) {
			if (((AppContext) iterator.next()).isActive()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Package-private and called by RemoveListener. The settings for the name are cleared and the
	 * list is saved even when no account was registered under it.
	 */
	static synchronized void remove(String name) {
		load();
		AppContext account = (AppContext) accounts.remove(name);
		if (account != null) {
			// The account is disposed first, then its own store is cleared and saved before the
			// registry list is rewritten.
			account.dispose();
			account.getStore().clear();
			account.getStore().saveWithRetry();
		}
		AppSettings settings = AppSettings.forAccount(name);
		settings.clear();
		settings.save();
		save();
	}
}
