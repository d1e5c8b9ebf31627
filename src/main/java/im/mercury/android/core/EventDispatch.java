package im.mercury.android.core;

import unnamed.AdEventType;
import unnamed.Result;

final class EventDispatch implements Runnable {
	private final AdEventType eventType;
	private final Result resultType;

	EventDispatch(AdEventType eventType, Result resultType) {
		this.eventType = eventType;
		this.resultType = resultType;
	}

	@Override public final void run() {
		UsageCounter.increment(eventType, resultType);
	}
}
