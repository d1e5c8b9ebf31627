/*
 * Stream wrapper that counts bytes read and throws an IOException once the total passes
 * AssetOpener.maxSize.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class BoundedInputStream extends FilterInputStream {

    private int count;

    BoundedInputStream(InputStream in) {
        super(in);
    }

    private int counted(int n) throws IOException {
        if (n > 0) {
            this.count += n;
            if (this.count > AssetOpener.maxSize) {
                throw new IOException("reply body longer than " + AssetOpener.maxSize + " bytes");
            }
        }
        return n;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // Maps a single byte to a count of 1 and end of stream to -1, which counted ignores, so
        // only real bytes add to the total.
        this.counted(b == -1 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.counted(super.read(buffer, offset, length));
    }
}
