/*
 * A TimeoutTimer built with byte 0 that calls release on its BusyCounter owner for every event.
 */
package unnamed;

final class ReleaseHandler extends TimeoutTimer {

	private BusyCounter owner;

	ReleaseHandler(final BusyCounter owner) {
		super((byte) 0);
		this.owner = owner;
	}

	@Override
	public final void onEvent(final AuthRequest authRequest) {
		owner.release();
	}

}
