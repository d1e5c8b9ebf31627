package unnamed;

final class ExitTask implements Runnable {

	@Override
	public final void run() {
		Log2.info(StringCodec.decode(""));//NLS
		System.exit( 0);
	}
}
