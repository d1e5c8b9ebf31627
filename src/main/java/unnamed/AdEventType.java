package unnamed;

/**
 * The ad events that are counted: an ad loaded, a banner tapped.
 */
public final class AdEventType {
	public static final AdEventType AD_LOAD = new AdEventType("load");
	public static final AdEventType AD_CLICK = new AdEventType("click");

	private final String name;

	private AdEventType(final String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}
}
