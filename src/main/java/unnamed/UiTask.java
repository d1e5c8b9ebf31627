/*
 * Runnable base whose handleError by default calls logFailure, which reports the error tagged
 * through ErrorReporter; subclasses may override either step.
 */
package unnamed;

public abstract class UiTask implements Runnable {

	public void handleError(String name, String tag, Throwable error) {
		logFailure(name, tag, error);
	}

	public void logFailure(String name, String tag, Throwable error) {
		ErrorReporter.reportTagged("task failed: " + name, error, tag);
	}
}
