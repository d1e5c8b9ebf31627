/*
 * Data input stream over a filter that disconnects the socket connection whenever the underlying
 * read fails, then rethrows the error. Both read methods are guarded, and DataInputStream's typed
 * reads go through them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ConnectionInputStream extends DataInputStream {

    public ConnectionInputStream(SocketConnection connection, InputStream in) {
        super(new Guard(connection, in));
    }

    private static final class Guard extends FilterInputStream {

        private final SocketConnection connection;

        Guard(SocketConnection connection, InputStream in) {
            super(in);
            this.connection = connection;
        }

        @Override
        public final int read() throws IOException {
            try {
                // A -1 end of stream is not an IOException, so reaching the end does not
                // disconnect; an EOFException raised by DataInputStream's own readers comes from
                // outside this layer.
                return super.read();
            } catch (IOException e) {
                this.connection.disconnect();
                throw e;
            }
        }

        @Override
        public final int read(byte[] buffer, int offset, int length) throws IOException {
            try {
                return super.read(buffer, offset, length);
            } catch (IOException e) {
                this.connection.disconnect();
                throw e;
            }
        }
    }
}
