/*
 * Wraps one TCP or TLS socket with buffered data streams, either opening it from an Address with a
 * connect timeout or adopting a Socket that is already connected. connectWithRetries and
 * disconnect lock the instance and share the socket and stream fields. After disconnect these are
 * null, so writes throw NullPointerException and readBytes returns null. Helpers pass failures on
 * unchanged through rethrow, so checked IOExceptions can leave methods that do not declare them.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

public final class SocketConnection {
    private Socket socket;
    private DataInputStream inputStream;
    private DataOutputStream outputStream;
    private String label;
    private ErrorTracker log = new ErrorTracker(StringResources.translate(""));
    private final Address address;
    /**
     * Connect timeout in seconds; the default is 10, and -1 marks a connection built around an
     * existing Socket.
     */
    private final int timeoutSeconds;

    public SocketConnection(Address address) {
        this(address, 10);
    }

    public SocketConnection(Address address, int timeoutSeconds) {
        this.address = address;
        this.timeoutSeconds = timeoutSeconds;
    }

    public SocketConnection(String host) {
        // A bare host gets port 40001 and flag byte 0.
        this(new Address(host, 40001, (byte) 0));
    }

    public SocketConnection(Socket socket) {
        this.address = new Address(socket.getInetAddress().getHostName(), socket.getPort(), (byte) 0);
        this.timeoutSeconds = -1;
        // The socket is adopted as it is and its streams are built at once, so this form needs no
        // connect().
        this.attachSocket(socket);
    }

    public SocketConnection(URL url) {
        this(new Address(url));
    }

    private final void logDebug(String message) {
        if (this.isLoggingEnabled()) {
            AppLogger.logger.debug(message);
        }

    }

    private int getReadTimeout() throws SocketException {
        return this.socket.getSoTimeout();
    }

    private void openSocket() throws IOException {
        try {
            Socket newSocket;
            if (this.address.isSecure()) {
                try {
                    newSocket = SSLSocketFactory.getDefault().createSocket();
                } catch (ArrayIndexOutOfBoundsException e) {
                    IOException wrapped = new IOException(StringResources.translate(""));
                    wrapped.initCause(e);
                    throw wrapped;
                }
            } else {
                newSocket = new Socket();
            }

            this.logDebug(StringResources.translate("") + this.address.getSocketAddress() + StringResources.translate("") + this.timeoutSeconds * 1000);
            // Seconds become milliseconds for Socket.connect: the default 10 becomes 10000 ms.
            newSocket.connect(this.address.getSocketAddress(), this.timeoutSeconds * 1000);
            this.logDebug(StringResources.translate("") + this.address.getSocketAddress());
            this.attachSocket(newSocket);
        } catch (Throwable e) {
            // Failures, including the wrapped ArrayIndexOutOfBoundsException, leave unchanged, so
            // connectWithRetries can catch the IOExceptions and retry them.
            throw rethrow(e);
        }
    }

    private boolean isLoggingEnabled() {
        // Logging is off when there is no address or when the address matches either of the two
        // listed hosts.
        return this.address != null && !this.address.matchesHost(StringResources.translate("")) && !this.address.matchesHost(StringResources.translate(""));
    }

    private void attachSocket(Socket socket) {
        try {
            this.log.recordWarning();
            this.socket = socket;
            int previousTimeout = this.getReadTimeout();
            this.setReadTimeout(10000);

            try {
                this.inputStream = new ConnectionInputStream(this, new BufferedInputStream(socket.getInputStream(), AssetOpener.BUFFER_SIZE));
            } catch (ArrayIndexOutOfBoundsException e) {
                IOException wrapped = new IOException(StringResources.translate(""));
                wrapped.initCause(e);
                throw wrapped;
            }

            this.outputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), AssetOpener.BUFFER_SIZE));
            this.setReadTimeout(previousTimeout);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void writeBytes(byte[] buf) throws IOException {
        // Checks run in order: null buffer, then missing socket (also reported through the tracker
        // with this connection's description), then missing stream.
        if (buf == null) {
            throw new NullPointerException(StringResources.translate(""));
        } else if (this.socket == null) {
            this.log.throwError(StringResources.translate("") + this);
            throw new NullPointerException(StringResources.translate(""));
        } else if (this.outputStream == null) {
            throw new NullPointerException(StringResources.translate(""));
        } else {
            this.outputStream.write(buf);
            // Every write is flushed, so no data waits in the buffered stream between calls.
            this.outputStream.flush();
        }
    }

    public final void connect() throws IOException {
        this.connectWithRetries(1);
    }

    public final void disconnect() {
        // Shares the instance lock with connectWithRetries, so a disconnect cannot interleave with
        // an open that is in progress.
        synchronized (this) {
            try {
                // Each close has its own empty catch, so a failure or a null field at one step
                // does not stop the later closes and nulling.
                this.socket.close();
            } catch (Exception e) {
            }

            this.log.recordError();
            this.socket = null;

            try {
                this.inputStream.close();
            } catch (Exception e) {
            }

            this.inputStream = null;

            try {
                this.outputStream.close();
            } catch (Exception e) {
            }

            this.outputStream = null;
        }
    }

    public final boolean isConnected() {
        return this.socket != null && this.socket.isConnected();
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void connectWithRetries(int maximumRetries) throws IOException {
        synchronized (this) {
            // Attempts run from 1 to maximumRetries with no pause: with 3, failures on attempts 1
            // and 2 are logged and retried, and a failure on the third is logged and thrown. A
            // value below 1 skips the loop, so nothing is opened and nothing is thrown. Only
            // IOExceptions are retried.
            for (int currentAttempt = 1; currentAttempt <= maximumRetries; ++currentAttempt) {
                try {
                    this.openSocket();
                    break;
                } catch (IOException e) {
                    if (this.isLoggingEnabled()) {
                        Logger.warn(StringResources.translate("") + this.address
                                + StringResources.translate("") + currentAttempt
                                + "/" + maximumRetries + StringResources.translate(""), e);
                    }

                    if (currentAttempt >= maximumRetries) {
                        throw e;
                    }
                }
            }

        }
    }

    public final DataInputStream getInput() {
        return this.inputStream;
    }

    public final DataOutputStream getOutput() {
        return this.outputStream;
    }

    public final void writeString(String message) throws IOException {
        this.write(Utf8Strings.getBytes(message));
    }

    public final Writer getWriter() throws UnsupportedEncodingException {
        // A new writer is made on each call over the shared output stream, and text reaches the
        // socket only once that writer is flushed.
        return new OutputStreamWriter(this.outputStream, Utf8Strings.CHARSET);
    }

    public final void write(byte[] buf) throws IOException {
        this.writeBytes(buf);
    }

    public final String getRemoteAddress() {
        // Without a socket, a fixed resource string is returned instead of host:port.
        return this.socket != null ? this.socket.getInetAddress().getHostAddress() + ":" + this.socket.getPort() : StringResources.translate("");
    }

    public final byte[] readBytes(int length) throws IOException {
        try {
            // A negative length throws with the value in the message. With no input stream the
            // result is null; otherwise readFully blocks until exactly length bytes arrive or
            // throws EOFException.
            if (length < 0) {
                throw new RuntimeException(StringResources.translate("") + length);
            } else {
                byte[] data = new byte[length];
                if (this.inputStream == null) {
                    data = null;
                } else {
                    this.inputStream.readFully(data);
                }

                return data;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final byte[] receive() throws IOException {
        byte[] buffer = new byte[AssetOpener.BUFFER_SIZE];
        // A single read of at most BUFFER_SIZE bytes; the result is trimmed to the count, and null
        // signals end of stream.
        int count = this.inputStream.read(buffer);
        if (count == -1) {
            return null;
        }
        byte[] data = new byte[count];
        System.arraycopy(buffer, 0, data, 0, count);
        return data;
    }

    public final String readString() throws IOException {
        return Utf8Strings.readString(this.inputStream);
    }

    public final void closeSocket() throws IOException {
        // Unlike disconnect, this closes only the socket and leaves the fields set;
        // Socket.isConnected still reports true after close, and so does isConnected here.
        this.socket.close();
    }

    public final String readLine() {
        return Utf8Strings.readUntil(this.inputStream, "\r\n");
    }

    public final void setReadTimeout(int timeout) {
        try {
            // The timeout is in milliseconds and 0 means wait forever; with no socket attached,
            // the NullPointerException passes through rethrow.
            this.socket.setSoTimeout(timeout);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final String toString() {
        return StringResources.translate("") + this.hashCode() + StringResources.translate("") + this.getRemoteAddress() + (this.label != null ? " " + this.label : "") + "]";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged and no
        // value is ever returned; callers write throw rethrow(e) so the compiler treats the branch
        // as ending.
        throw (T) thrown;
    }
}
