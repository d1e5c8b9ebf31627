/*
 * Sends incoming text to the host contact's id through the controller's messenger, but only while
 * the host activity runs and the controller is ready. Otherwise the text is dropped.
 */
package unnamed;

import android.content.Context;

final class MessageSenderImpl extends BaseMessenger {

	private EditContactAction host;

	MessageSenderImpl(EditContactAction host, Context context, String identity) {
		super(context, identity);
		this.host = host;
	}

	@Override
	public final void onText(String payload) {
		if (host.activity.isRunning()) {
			AppContext manager = host.controller;
			if (manager.isReady()) {
				manager.getMessenger().sendMessage(host.contact.id, payload);
			}
		}
	}

}
