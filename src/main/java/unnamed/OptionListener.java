package unnamed;

/**
 * Hears that a setting of the app was changed.
 */
public abstract class OptionListener {

	/**
	 * @param key the key of the setting that was changed, or null when
	 *            the settings were saved
	 */
	public abstract void applyOption(String key);
}
