package unnamed;

/**
 * State of one ad slot: a unit id, a slow-mode flag, loaded and closed flags, and a stage from 0
 * to 3. Showing an ad marks it loaded and an error clears that flag, so a retry is wanted exactly
 * when nothing is loaded.
 */
public class AdController {
	boolean loaded;
	private boolean closed;
	private final String adUnitId;
	private final boolean slowMode;
	private int stage;

	public AdController(final String adUnitId, final boolean slowMode) {
		this.adUnitId = adUnitId;
		this.slowMode = slowMode;
	}

	public final boolean isClosed() {
		return closed;
	}

	public final void close() {
		closed = true;
	}

	public final void handleError() {
		loaded = false;
	}

	public final boolean shouldTrack() {
		return true;
	}

	public final String getAdUnitId() {
		return adUnitId;
	}

	public final boolean shouldRetry() {
		return !loaded;
	}

	public final void reloadAd() {
		// Back to stage 0, the value before any stage has run.
		stage = 0;
	}

	public final void showAd() {
		loaded = true;
	}

	public final boolean isSlowMode() {
		return slowMode;
	}

	public final void runFirstStage() {
		stage = 1;
	}

	public final void runSecondStage() {
		stage = 2;
	}

	public final void runThirdStage() {
		stage = 3;
	}
}
