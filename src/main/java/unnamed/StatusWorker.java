package unnamed;

/**
 * Sets the nickname off the UI thread, then refreshes the editor on the UI thread.
 */
final class StatusWorker extends Thread {

	private final AsyncStatusCallback callback;
	private final String nick;

	StatusWorker(AsyncStatusCallback callback, String name, String nick) {
		super(name);
		this.callback = callback;
		this.nick = nick;
	}

	@Override
	public final void run() {
		SessionHandler handler = callback.parent.client.getSession().getHandler();
		// When the session has no handler, the change is skipped, but the screen is still
		// refreshed.
		if (handler != null) {
			handler.setNick(nick, true);
		}
		callback.parent.runOnUiThread(callback.parent::refresh);
	}
}
