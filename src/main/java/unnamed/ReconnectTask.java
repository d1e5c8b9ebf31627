/*
 * UI task that runs an AdController's three stages in fixed order, pausing 500 ms between them in
 * slow mode or 100 ms otherwise. A NullPointerException passed to handleError is logged as a
 * warning with both context strings instead of taking the default handling.
 */
package unnamed;

final class ReconnectTask extends UiTask {
	private AdController owner;

	ReconnectTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public final void handleError(String first, String second, Throwable error) {
		if (error instanceof NullPointerException) {
			Logger.warn(StringResources.translate("") + first + ", " + second + ")", error);
		} else {
			super.handleError(first, second, error);
		}
	}

	@Override
	public final void run() {
		owner.runFirstStage();
		// Slow mode is checked before each pause, so a change between stages affects the next
		// pause.
		ThreadUtil.sleep(owner.isSlowMode() ? 500L : 100L);
		owner.runSecondStage();
		ThreadUtil.sleep(owner.isSlowMode() ? 500L : 100L);
		owner.runThirdStage();
	}
}
