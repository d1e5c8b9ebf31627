/*
 * Runnable that logs an info message and then exits the JVM with status 0.
 */
package unnamed;

final class ExitTask implements Runnable {

	@Override
	public final void run() {
		Logger.info(StringCodec.decode(""));//NLS
		System.exit( 0);
	}
}
