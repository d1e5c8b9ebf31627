package unnamed;

/** Checks, a second after it is started and again while keys are left, for keys of an ExpiringKeySet that are old enough to go. */
final class ExpiryCheckTask extends TimedTask {

	private final ExpiringKeySet keys;

	ExpiryCheckTask(ExpiringKeySet keys, String name) {
		super(name, 1);
		this.keys = keys;
	}

	@Override
	public final void run() {
		this.keys.expireOld();
		if (this.keys.size() > 0) {
			this.start();
		}
	}
}
