/*
 * Static relay that reports success or failure of an ad event to one replaceable callback.
 */
package unnamed;

public final class AnalyticsTracker {
	/**
	 * Shared by all callers; a later setCallback replaces the earlier one, and null turns
	 * recording off.
	 */
	private static ResultCallback callback;

	private AnalyticsTracker() {
	}

	public static void setCallback(final ResultCallback next) {
		callback = next;
	}

	public static void recordSuccess(final AdEventType eventType) {
		record(eventType, Result.SUCCESS);
	}

	public static void recordFailure(final AdEventType eventType) {
		record(eventType, Result.FAILURE);
	}

	private static void record(final AdEventType eventType, final Result result) {
		// Without a callback, events are dropped silently.
		if (callback != null) {
			callback.onResult(eventType, result);
		}
	}
}
