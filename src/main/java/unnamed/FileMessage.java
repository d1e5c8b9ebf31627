package unnamed;

/**
 * A message that carries a file (its headers name the file, its payload is
 * the file's content).
 */
public final class FileMessage extends Envelope {

    public FileMessage() {
    }
}
