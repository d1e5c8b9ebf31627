package unnamed;

/**
 * Keys of an account's settings.
 */
public final class SettingKeys {

	/** The session kept from the last sign-in. */
	public static final String storedSession = "stored.session";

	private SettingKeys() {
	}
}
