package unnamed;

/**
 * A named piece of work that is handed to another thread; a failure of
 * its run is reported through handleError.
 */
public abstract class BaseTask2 implements Runnable {

	/**
	 * Called when run failed.
	 *
	 * @param name the name the task was handed on under
	 * @param tag  the screen or part the task belongs to, or null
	 */
	public void handleError(String name, String tag, Throwable error) {
		logFailure(name, tag, error);
	}

	public void logFailure(String name, String tag, Throwable error) {
		ErrorReporter.reportTagged("task failed: " + name, error, tag);
	}
}
