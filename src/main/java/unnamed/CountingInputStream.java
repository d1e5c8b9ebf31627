/*
 * Wraps another stream, counts the bytes the single-byte read returns and records when end of
 * stream is seen. An EOFException from the inner stream is reported with the stream, the count and
 * the end flag, then thrown again as an IOException with the original as cause.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
    private InputStream in;
    private int count;
    private boolean endReached;

    public CountingInputStream(final InputStream in) {
        this.endReached = false;
        this.in = in;
    }

    /**
     * Extra text appended to failure reports; it returns null here, so a report ends with the word
     * null unless a subclass overrides this.
     */
    public String describeStream() {
        return null;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    public final int getCount() {
        return this.count;
    }

    @Override
    public int read() {
        try {
            int read;
            try {
                read = this.in.read();
            } catch (EOFException exc) {
                final String data = this.describeStream();
                ErrorReporter.reportWithDetails(StringResources.translate(""), exc,
                        StringResources.translate("") + this.in + StringResources.translate("")
                                + this.count + StringResources.translate("") + this.endReached + "\n\n" + data);
                final IOException wrapped = new IOException(StringResources.translate("") + exc
                        .getMessage() + StringResources.translate("") + this.in + StringResources.translate("") + this.count + StringResources.translate("") + this.endReached + StringResources.translate("") + data);
                wrapped.initCause(exc);
                throw wrapped;
            }
            // Only real bytes raise the count; -1 sets endReached and leaves the count alone, so
            // the count equals the bytes delivered.
            if (read != -1) {
                ++this.count;
            } else {
                this.endReached = true;
            }
            return read;
        } catch (final Throwable t) {
            // read() cannot declare IOException, so checked exceptions from the inner stream, and
            // the wrapped one, leave through rethrow unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
