package im.mercury.android.core;

/**
 * The report the app's status poll sends: the usage counts.
 */
final class UpdateHelper {

	private UpdateHelper() {
	}

	static String buildReport() {
		return UsageCounter.dump();
	}
}
