/*
 * Int view of one AppSettings key: reads pass 0 as the default, and each write is saved at once.
 */
package unnamed;

public final class IntSetting {

	private final AppSettings settings;
	private final String key;

	IntSetting(AppSettings settings, String key) {
		this.settings = settings;
		this.key = key;
	}

	public final int getValue() {
		return settings.getInt(key, 0);
	}

	public final void setValue(int value) {
		settings.setInt(key, value);
		settings.save();
	}
}
