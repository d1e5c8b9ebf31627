/*
 * Base for timed callbacks whose empty hooks subclasses override. markStart records the time that
 * isExpired measures from, and markEnd reports the elapsed time through onElapsed.
 */
package unnamed;

public abstract class TimeoutTimer
{
	private long timeout;
	private boolean infinite;
	private long startTime;
	private boolean ended;
	private CountedTarget listener;

	/**
	 * The default is 45 s and finite; the byte and char overloads only select 60 s finite or 60 s
	 * infinite.
	 */
	public TimeoutTimer() {
		this(45000L, false);
	}

	public TimeoutTimer(byte unused) {
		this(60000L, false);
	}

	public TimeoutTimer(char unused) {
		this(60000L, true);
	}

	/**
	 * isExpired ignores infinite, so callers must check isInfinite themselves.
	 */
	private TimeoutTimer(long timeout, boolean infinite) {
		this.timeout = timeout;
		this.infinite = infinite;
	}

	public void onEvent(AuthRequest reply) {
	}

	public void onEventMessage(AuthRequest reply, String msg) {
		this.onEvent(reply);
	}

	protected void onElapsed(long elapsedTime) {
	}

	public void onTimeout() {
	}

	public final void setFinite() {
		this.infinite = false;
	}

	public final void setListener(CountedTarget listener) {
		this.listener = listener;
	}

	public final void markStart() {
		this.startTime = System.currentTimeMillis();
	}

	public final void markEnd() {
		// ended is never cleared, so onElapsed fires at most once per instance.
		if (!this.ended) {
			this.ended = true;
			this.onElapsed(System.currentTimeMillis() - this.startTime);
		}
	}

	public final boolean isInfinite() {
		return this.infinite;
	}

	public final CountedTarget getListener() {
		return this.listener;
	}

	public final boolean isExpired() {
		// startTime is 0 until markStart runs, so before that this returns true.
		return System.currentTimeMillis() - this.startTime >= this.timeout;
	}
}
