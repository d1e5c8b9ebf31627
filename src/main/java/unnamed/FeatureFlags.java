/*
 * Named boolean switches, each bound to one configuration key and read from AppConfig on every
 * check. A value changed through setProperty counts on the next call, since nothing is cached
 * here.
 */
package unnamed;

public final class FeatureFlags {

	public static final FeatureFlags instance = new FeatureFlags("flag.standalone");
	public static final FeatureFlags IMPORT = new FeatureFlags("flag.import");
	public static final FeatureFlags SYNC = new FeatureFlags("flag.sync");
	public static final FeatureFlags PENDING_DIALOG = new FeatureFlags("flag.pending.dialog");
	public static final FeatureFlags alternateProtocol = new FeatureFlags("flag.alternate.protocol");
	public static final FeatureFlags directToContactList = new FeatureFlags("flag.direct.contact.list");
	public static final FeatureFlags storedSessionCheck = new FeatureFlags("flag.stored.session.check");

	private final String key;

	private FeatureFlags(String key) {
		this.key = key;
	}

	public final boolean isEnabled() {
		return AppConfig.getBoolean(key);
	}

	/**
	 * isOn and isStandalone give the same answer as isEnabled for every flag, not only for the
	 * standalone one.
	 */
	public final boolean isOn() {
		return isEnabled();
	}

	public final boolean isStandalone() {
		return isEnabled();
	}

	public static String getProperty(String name) {
		return AppConfig.getProperty(name);
	}

	public static void setProperty(String name, String value) {
		AppConfig.setProperty(name, value);
	}
}
