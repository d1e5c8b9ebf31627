package unnamed;

/**
 * Named ad event type; load is its only instance.
 */
public final class AdEventType {
	public static final AdEventType AD_LOAD = new AdEventType("load");

	private final String name;

	private AdEventType(final String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}
}
