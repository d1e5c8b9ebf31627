/*
 * Decodes an HTTP chunked transfer-coded body from the wrapped stream and returns only the data
 * bytes. Both read methods first call nextChunk, which reads a hex size line whenever the current
 * chunk is used up. left counts the bytes still owed by that chunk. ended latches once the
 * zero-size chunk is seen, and every read returns -1 after that.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class ChunkedInputStream extends InputStream {

    private final InputStream in;
    private int left;
    private boolean ended;

    ChunkedInputStream(InputStream in) {
        this.in = in;
    }

    private String readLine() throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads up to LF and drops every CR, so both CRLF and bare LF endings work; end of stream
        // in the middle of a line is an error.
        for (int b; (b = this.in.read()) != '\n'; ) {
            if (b == -1) {
                throw new EOFException();
            }
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    private boolean nextChunk() throws IOException {
        if (this.left == 0 && !this.ended) {
            String size = this.readLine();
            // The CRLF that ends each chunk's data reads as an empty line, so the real size line
            // follows it.
            if (size.length() == 0) {
                size = this.readLine();
            }
            int semicolon = size.indexOf(';');
            // Chunk extensions after a semicolon are dropped; for example "1a;x=y" gives a chunk
            // of 26 bytes.
            this.left = Integer.parseInt((semicolon == -1 ? size : size.substring(0, semicolon)).trim(), 16);
            if (this.left == 0) {
                this.ended = true;
                // The zero chunk ends the body: trailer lines are skipped up to the blank line
                // that closes them.
                while (this.readLine().length() > 0) {
                }
            }
        }
        return !this.ended;
    }

    @Override
    public int read() throws IOException {
        if (!this.nextChunk()) {
            return -1;
        }
        int b = this.in.read();
        if (b == -1) {
            throw new EOFException();
        }
        this.left--;
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (!this.nextChunk()) {
            return -1;
        }
        // The request is capped at left so a read never crosses into the next size line.
        int n = this.in.read(buffer, offset, Math.min(length, this.left));
        if (n == -1) {
            throw new EOFException();
        }
        this.left -= n;
        return n;
    }

    @Override
    public void close() throws IOException {
        this.in.close();
    }
}
