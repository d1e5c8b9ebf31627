/*
 * Runnable that logs an info message, then ends the JVM with status 0.
 */
package unnamed;

final class ExitAction implements Runnable {

	@Override
	public final void run() {
		Logger.info(StringCodec.decode(""));//NLS
		System.exit( 0);
	}
}
