/*
 * Runs a UiTask; on any Throwable it logs a warning under name with the Exception captured at
 * creation, then passes the error to the task's handleError with name and tag.
 */
package unnamed;

final class TracedUiTask implements Runnable {
	private final UiTask task;
	private final String name;
	private final Exception creationTrace;
	private final String tag;

	TracedUiTask(final UiTask task, final String name, final Exception creationTrace, final String tag) {
		this.task = task;
		this.name = name;
		this.creationTrace = creationTrace;
		this.tag = tag;
	}

	@Override
	public final void run() {
		try {
			task.run();
		}
		catch (Throwable t) {
			Logger.warn(name, creationTrace);
			task.handleError(name, tag, t);
		}
	}
}
