package unnamed;

final class FileModes {

    static final int DEFAULT = AssetOpener.BUFFER_SIZE;

    private FileModes() {
    }
}
