/*
 * Input stream that unzips gzip data and passes anything else through unchanged.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

final class DecodingInputStream extends FilterInputStream {

    DecodingInputStream(InputStream in) throws IOException {
        super(decode(in));
    }

    private static InputStream decode(InputStream in) throws IOException {
        PushbackInputStream input = new PushbackInputStream(in, 2);
        byte[] magic = new byte[2];
        int n = 0;
        // Loops because read may return one byte at a time; the end of the stream stops it early.
        for (int r; n < 2 && (r = input.read(magic, n, 2 - n)) != -1; ) {
            n += r;
        }
        input.unread(magic, 0, n);
        // 0x1f 0x8b is the gzip signature; streams shorter than two bytes pass through.
        if (n == 2 && (magic[0] & 0xff) == 0x1f && (magic[1] & 0xff) == 0x8b) {
            return new GZIPInputStream(input);
        }
        return input;
    }
}
