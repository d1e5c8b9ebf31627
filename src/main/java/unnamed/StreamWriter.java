package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wrapper around an output stream that serializes writes and flushes, so concurrent senders do not
 * mix their bytes.
 */
public final class StreamWriter {

    private final OutputStream out;
    /**
     * Only a flag. close does not close the stream underneath.
     */
    private boolean open = true;

    public StreamWriter(OutputStream out) {
        this.out = out;
    }

    public final synchronized void write(byte[] data) throws IOException {
        this.out.write(data);
    }

    public final synchronized void flush() throws IOException {
        this.out.flush();
    }

    public final boolean isOpen() {
        return this.open;
    }

    /**
     * Marks the writer closed. write and flush do not check this flag.
     */
    public final void close() {
        this.open = false;
    }
}
