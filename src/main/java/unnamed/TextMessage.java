package unnamed;

/**
 * A command sent with a text payload (its body).
 */
public final class TextMessage extends BaseMessage {

    public TextMessage(String name) {
        super(name);
    }
}
