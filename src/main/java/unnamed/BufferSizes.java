/*
 * Holds the default buffer size, taken from AssetOpener.BUFFER_SIZE.
 */
package unnamed;

final class BufferSizes {

    static final int DEFAULT = AssetOpener.BUFFER_SIZE;

    private BufferSizes() {
    }
}
