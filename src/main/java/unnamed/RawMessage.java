/*
 * A message whose one added part is the account id and whose body is the given raw text.
 */
package unnamed;

public final class RawMessage extends BaseMessage {

    public RawMessage(Session session, String text) {
        super(StringResources.translate(""));
        this.addPart(session.getAccountId());
        this.setBody(text);
    }
}
