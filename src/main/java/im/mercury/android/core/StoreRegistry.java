package im.mercury.android.core;

public final class StoreRegistry {

	public static final PreferenceProvider quinaryStore = new PreferenceProvider("boot");
	public static final PreferenceProvider senaryStore = new PreferenceProvider("history");
	public static final PreferenceProvider septenaryStore = new PreferenceProvider("usage");
}
