package unnamed;

final class ReleaseHandler extends TimeoutTimer {

	private BusyCounter owner;

	ReleaseHandler(final BusyCounter owner1) {
		super((byte) 0);
		owner = owner1;
	}

	@Override
	public final void onEvent(final AuthRequest authRequest) {
		owner.release();
	}

}
