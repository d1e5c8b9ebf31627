package unnamed;

final class ReconnectTask extends UiTask {
	private AdController owner;

	ReconnectTask(AdController owner) {
		this.owner = owner;
	}

	@Override
	public final void handleError(String first, String second, Throwable error) {
		if (error instanceof NullPointerException) {
			StringBuilder buf = new StringBuilder();
			String tag = StringResources.translate("");
			buf.append(tag);
			buf.append(first);

			String text = ", ";
			buf.append(text);
			buf.append(second);

			text = ")";
			buf.append(text);
			text = buf.toString();
			Logger.warn(text, error);
		} else {
			super.handleError(first, second, error);
		}
	}

	@Override
	public final void run() {
		owner.runFirstStage();
		boolean slow = owner.isSlowMode();
		long delay;
		if (slow) {
			delay = 500L;
		} else {
			delay = 100L;
		}

		ThreadUtil.sleep(delay);
		owner.runSecondStage();
		slow = !owner.isSlowMode();
		if (slow) {
			delay = 100L;
		} else {
			delay = 500L;
		}

		ThreadUtil.sleep(delay);
		owner.runThirdStage();
	}
}
