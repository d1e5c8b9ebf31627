package im.mercury.android.core;

final class UpdateHelper {

	private UpdateHelper() {
	}

	static String buildReport() {
		return UsageCounter.dump();
	}
}
