/*
 * A BaseMessage subclass whose constructor only passes the name on to BaseMessage.
 */
package unnamed;

public final class TextMessage extends BaseMessage {

    public TextMessage(String name) {
        super(name);
    }
}
