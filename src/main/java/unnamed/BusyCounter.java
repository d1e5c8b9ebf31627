package unnamed;

/** A {@link BusyCounter} is an "in use" reference-counter. */
public class BusyCounter
{
	/** Tracks how many references are "in use". */
	private int numWorking = 0;

	public final void acquire() {
		numWorking++;
	}

	public final void release() {
		numWorking--;
	}

	private boolean isFinished() {
		return (numWorking == 0);
	}

	/**
	 * Waits until the reference-count is 0.
	 *
	 * @param timeoutInMillis how long to spend waiting for the reference count to reach 0
	 *
	 * @return if the wait succeeded
	 */
	public final boolean awaitIdle(final int timeoutInMillis) {
		try {
			for (int t = timeoutInMillis; (t > 0) && !isFinished(); t -= 10) {
				Thread.sleep(10);
			}
		} catch (Exception e) {
			/* ignore */
		}
		return isFinished();
	}
}
