/*
 * Prompt callback for a personal message. When the client is connected, the submitted text is kept
 * and sent on a background thread together with the session's current status message. The editor
 * is then refreshed on the UI thread.
 */
package unnamed;

import android.content.Context;

final class PersonalMessageCallback extends BaseMessenger implements Runnable {

	final StatusEditor parent;
	private String text;

	PersonalMessageCallback(StatusEditor parent, Context context, String name) {
		super(context, name);
		this.parent = parent;
	}

	@Override
	public final void onText(String text) {
		// Text submitted while disconnected is dropped.
		if (parent.client.isConnected()) {
			this.text = text;
			ThreadUtil.runInBackground(PersonalMessageCallback.class.getName(), this);
		}
	}

	@Override
	public final void run() {
		Session session = parent.client.getSession();
		SessionHandler handler = session.getHandler();
		if (handler != null) {
			handler.updateStatus(text, session.getSelf().statusMessage);
		}
		parent.runOnUiThread(parent::refresh);
	}
}
