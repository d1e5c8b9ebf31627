package im.mercury.android.core;

public final class StoreRegistry {

	public static final PreferenceProvider bootStore = new PreferenceProvider("boot");
	public static final PreferenceProvider historyStore = new PreferenceProvider("history");
	public static final PreferenceProvider usageStore = new PreferenceProvider("usage");
}
