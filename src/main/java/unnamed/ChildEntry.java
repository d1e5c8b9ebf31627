/*
 * A message with two zero long parameters, handled by a ChatEntryHandler for the given connection
 * and chat.
 */
package unnamed;

public final class ChildEntry extends BaseMessage {

	public ChildEntry(Connection connection, ChatSession chat) {
        super(UiResources.translate(""));
        addParameter(0L);
        addParameter(0L);
		setHandler(new ChatEntryHandler(connection, chat));
	}

}
