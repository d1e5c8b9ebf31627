package unnamed;

import java.util.Date;

public final class Connection {

	public final ChatSession connection;
	public MessageItem lastError;

	Connection(ChatSession chat) {
		this.connection = chat;
	}

	public final boolean supports(Feature feature) {
		return feature == Feature.HEARTBEAT;
	}

	public final im.mercury.android.msn.convo.ConversationHandle getMonitor() {
		return this.connection.conversation;
	}

	public final void handle(String error) {
		this.lastError = new MessageItem(this.connection.session.getSelf(), ItemKind.CUSTOM, error, null, new Date());
		this.connection.conversation.addItem(this.lastError);
	}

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
