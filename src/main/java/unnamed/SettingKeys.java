package unnamed;

/**
 * Holds the settings key under which the stored session is saved.
 */
public final class SettingKeys {

	public static final String storedSession = "stored.session";

	private SettingKeys() {
	}
}
