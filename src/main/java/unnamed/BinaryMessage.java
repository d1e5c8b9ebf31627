package unnamed;

/**
 * A message whose content is binary data handed on as read (not text).
 */
public final class BinaryMessage extends Envelope {

    public BinaryMessage(byte[] content) {
        this.setPayload(content);
    }
}
