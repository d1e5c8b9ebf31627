/*
 * Envelope whose payload is set directly from the given raw bytes.
 */
package unnamed;

public final class BinaryMessage extends Envelope {

    public BinaryMessage(byte[] content) {
        this.setPayload(content);
    }
}
