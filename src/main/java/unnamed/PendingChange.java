/*
 * Holds settings edits for one account name: password, presence status, command group and remember
 * flag. forAccount loads them from the account's stored settings, and load takes the oldest queued
 * change from a shared list. applyTo writes the values back to settings. A change with a null name
 * reports no changes.
 */
package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

import java.util.List;

public final class PendingChange {

	private static final String passwordKey = "password";
	private static final String statusKey = "status";
	private static final String groupKey = "group";
	private static final String rememberKey = "remember";

	private final String name;
	private String password;
	private PresenceStatus status;
	private CommandGroup group;
	private boolean remember;

	private PendingChange(String name) {
		this.name = name;
	}

	public static PendingChange create(String name) {
		return new PendingChange(name);
	}

	public static PendingChange forAccount(String name) {
		PendingChange change = new PendingChange(name);
		AccountSettings settings = AccountRegistry.getContext(name).getStore();
		change.password = settings.getProperty(passwordKey);
		change.status = PresenceStatus.fromLabel(settings.getProperty(statusKey));
		String groupName = settings.getProperty(groupKey);
		if (groupName != null) {
			change.group = CommandGroup.valueOf(groupName);
		}
		change.remember = settings.getBoolean(rememberKey);
		return change;
	}

	public static PendingChange load(List pending) {
		synchronized (pending) {
			// Removes the first queued change while holding the list's lock. An empty list gives a
			// nameless change, for which hasChanges is false.
			return pending.isEmpty() ? new PendingChange(null) : (PendingChange) pending.remove(0);
		}
	}

	public final boolean hasChanges() {
		return name != null;
	}

	public final String getName() {
		return name;
	}

	public final String getAccountId() {
		return name;
	}

	public final boolean hasCredentials() {
		// An empty password counts as no credentials.
		return password != null && password.length() > 0;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setStatus(PresenceStatus status) {
		this.status = status;
	}

	public final void apply(PresenceStatus status) {
		setStatus(status);
	}

	public final void setGroup(CommandGroup group) {
		this.group = group;
	}

	public final void setRemember(boolean remember) {
		this.remember = remember;
	}

	public final void applyTo(AccountSettings settings) {
		settings.nameOption.setValue(name);
		// The password is stored only when remember is true; otherwise null is written in its
		// place.
		settings.setProperty(passwordKey, remember ? password : null);
		// A null status or group leaves the stored value untouched, unlike the password and the
		// remember flag, which are written on every call.
		if (status != null) {
			settings.setProperty(statusKey, status.getLabel());
		}
		if (group != null) {
			settings.setProperty(groupKey, group.name());
		}
		settings.setBoolean(rememberKey, remember);
	}
}
