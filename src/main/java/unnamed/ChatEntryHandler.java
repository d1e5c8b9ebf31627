/*
 * Timer handler for entering a chat. A reply marks the conversation active in the session and
 * sends a SessionTitle for it; a timeout passes the conversation's text form to the connection's
 * handle.
 */
package unnamed;

final class ChatEntryHandler extends TimeoutTimer {

	private final Connection connection;
	private final ChatSession chat;

	ChatEntryHandler(Connection connection, ChatSession chat) {
		this.connection = connection;
		this.chat = chat;
	}

	@Override
	public final void onEvent(AuthRequest reply) {
		this.chat.session.markActive(this.chat.conversation.getKey());
		this.connection.send(new SessionTitle(this.chat.conversation));
	}

	@Override
	public final void onTimeout() {
		this.connection.handle(String.valueOf(this.chat.conversation));
	}
}
