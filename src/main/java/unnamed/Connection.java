/*
 * Ties a chat session to its conversation. Errors become custom items posted into the
 * conversation. Messages go out either wrapped in an envelope over the chat or through the
 * session's server connection. Only the heartbeat feature is reported as supported.
 */
package unnamed;

import java.util.Date;

public final class Connection {

	public final ChatSession chat;
	public MessageItem lastError;

	Connection(ChatSession chat) {
		this.chat = chat;
	}

	public final boolean supports(Feature feature) {
		return feature == Feature.HEARTBEAT;
	}

	public final im.mercury.android.msn.convo.ConversationHandle getMonitor() {
		return this.chat.conversation;
	}

	public final void handle(String error) {
		this.lastError = new MessageItem(this.chat.session.getSelf(), ItemKind.CUSTOM, error, null, new Date());
		this.chat.conversation.addItem(this.lastError);
	}

	public final void post(Message message) {
		Envelope envelope = new Envelope();
		envelope.setPayload(message.getBytes());
		this.chat.send(envelope);
	}

	public final void send(BaseMessage message) {
		ServerConnection server = this.chat.session.getConnection();
		// With no server connection, the message's text is posted to the conversation as an error
		// item instead of being sent, and lastError then holds that item.
		if (server == null) {
			this.handle(String.valueOf(message));
			return;
		}
		server.send(message);
	}
}
