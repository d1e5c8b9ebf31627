package unnamed;

import java.util.Date;

/**
 * The connection of one open conversation (ChatSession) over the account's
 * session: what it sends, what it can do, the last error it met, and the
 * conversation whose activity tells whether it is idle.
 */
public final class Connection {

	/** The conversation this connection carries. */
	public final ChatSession connection;
	/** The last error of the connection, as a row of the conversation. */
	public MessageItem lastError;

	Connection(ChatSession chat) {
		this.connection = chat;
	}

	public final boolean supports(Feature feature) {
		return feature == Feature.HEARTBEAT;
	}

	/** What follows the activity of the conversation. */
	public final im.mercury.android.msn.convo.ConversationHandle getMonitor() {
		return this.connection.conversation;
	}

	/** Keeps the error as the connection's last one. */
	public final void handle(String error) {
		this.lastError = new MessageItem(this.connection.session.getSelf(), ItemKind.CUSTOM, error, null, new Date());
		this.connection.conversation.addItem(this.lastError);
	}

	/** Sends a message of the direct layer (its header and data) over the session. */
	public final void post(Message message) {
		Envelope envelope = new Envelope();
		envelope.setPayload(message.getBytes());
		this.connection.send(envelope);
	}

	public final void send(BaseMessage message) {
		ServerConnection server = this.connection.session.getConnection();
		if (server == null) {
			this.handle(String.valueOf(message));
			return;
		}
		server.send(message);
	}
}
