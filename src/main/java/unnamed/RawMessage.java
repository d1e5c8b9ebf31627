package unnamed;

/**
 * The answer of a session to the server's challenge: the text built for it,
 * sent as the payload of the answer command.
 */
public final class RawMessage extends BaseMessage {

    public RawMessage(Session session, String text) {
        super(StringResources.translate(""));
        this.addPart(session.getAccountId());
        this.setBody(text);
    }
}
