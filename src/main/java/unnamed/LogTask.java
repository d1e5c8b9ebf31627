/*
 * Runnable that hands one decoded message to ErrorReporter.report when run.
 */
package unnamed;

final class LogTask implements Runnable {

	@Override
	public final void run() {
		ErrorReporter.report( StringCodec.decode(""));
	}
}
