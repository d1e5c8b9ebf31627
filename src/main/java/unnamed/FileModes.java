package unnamed;

/**
 * How the app's XML files are written.
 */
final class FileModes {

    /** A file is written through a buffer of this many bytes. */
    static final int DEFAULT = AssetOpener.BUFFER_SIZE;

    private FileModes() {
    }
}
