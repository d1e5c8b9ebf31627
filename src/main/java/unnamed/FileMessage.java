/*
 * Envelope subclass whose constructor sets no content type or payload.
 */
package unnamed;

public final class FileMessage extends Envelope {

    public FileMessage() {
    }
}
