/*
 * Receives every report from ErrorReporter once set through setReporter.
 */
package unnamed;

public interface ErrorReportHandler {
	public abstract void reportError(String message, Throwable error, boolean fatal,
			String details);
}
