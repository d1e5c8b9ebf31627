package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

import java.util.List;

/**
 * A change of an account that the user made (its password, status, group,
 * whether the password is kept), waiting to be stored in the account's
 * settings at its next save or sign-in.
 */
public final class PendingChange {

	private static final String passwordKey = "password";
	private static final String statusKey = "status";
	private static final String groupKey = "group";
	private static final String rememberKey = "remember";

	private final String name;
	private String password;
	private MenuItem2 status;
	private CommandGroup group;
	private boolean remember;

	private PendingChange(String name) {
		this.name = name;
	}

	/** A new change of the account of the name. */
	public static PendingChange create(String name) {
		return new PendingChange(name);
	}

	/** A change that signs the account in again with what its settings hold. */
	public static PendingChange forAccount(String name) {
		PendingChange change = new PendingChange(name);
		AccountSettings settings = AccountRegistry.getContext(name).getStore();
		change.password = settings.getProperty(passwordKey);
		change.status = MenuItem2.fromLabel(settings.getProperty(statusKey));
		String groupName = settings.getProperty(groupKey);
		if (groupName != null) {
			change.group = CommandGroup.valueOf(groupName);
		}
		change.remember = settings.getBoolean(rememberKey);
		return change;
	}

	/**
	 * Takes the oldest of the changes waiting in the list (an account's
	 * pending changes); an empty change when none waits.
	 */
	public static PendingChange load(List pending) {
		synchronized (pending) {
			return pending.isEmpty() ? new PendingChange(null) : (PendingChange) pending.remove(0);
		}
	}

	/** The change is one of an account, to be stored in its settings. */
	public final boolean hasChanges() {
		return name != null;
	}

	public final String getName() {
		return name;
	}

	public final String getAccountId() {
		return name;
	}

	/** The change holds a password to sign in with. */
	public final boolean hasCredentials() {
		return password != null && password.length() > 0;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setStatus(MenuItem2 status) {
		this.status = status;
	}

	/** Signs in with the status. */
	public final void apply(MenuItem2 status) {
		setStatus(status);
	}

	public final void setGroup(CommandGroup group) {
		this.group = group;
	}

	public final void setRemember(boolean remember) {
		this.remember = remember;
	}

	/**
	 * Stores the change in the account's settings; the password is kept
	 * only when the user asked for it.
	 */
	public final void applyTo(AccountSettings settings) {
		settings.nameOption.setValue(name);
		settings.setProperty(passwordKey, remember ? password : null);
		if (status != null) {
			settings.setProperty(statusKey, status.getLabel());
		}
		if (group != null) {
			settings.setProperty(groupKey, group.name());
		}
		settings.setBoolean(rememberKey, remember);
	}
}
