package unnamed;

final class ExitAction implements Runnable {

	@Override
	public final void run() {
		Log2.info(StringCodec.decode(""));//NLS
		System.exit( 0);
	}
}
