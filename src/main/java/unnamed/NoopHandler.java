/*
 * A TimeoutTimer built with byte 0 whose onEvent ignores the request.
 */
package unnamed;

final class NoopHandler extends TimeoutTimer {

	NoopHandler() {
		super((byte) 0);
	}

	@Override
	public final void onEvent(final AuthRequest authRequest) {
	}

}
