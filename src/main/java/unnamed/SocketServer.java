package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * Server socket bound only to the loopback address, so it accepts local connections only.
 */
public class SocketServer {

    private final ServerSocket socket;

    protected SocketServer(int port) throws IOException {
        this.socket = new ServerSocket();
        // If the bind fails, the socket is closed before the exception is rethrown, so a failed
        // constructor leaves no open handle.
        try {
            this.socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            this.socket.close();
            throw e;
        }
    }

    public void close() {
        try {
            this.socket.close();
        } catch (IOException e) {
            // A failure while closing is logged and not rethrown.
            Logger.warn(String.valueOf(e), e);
        }
    }
}
