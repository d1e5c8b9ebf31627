/*
 * Checks that a connection session whose handshake cannot finish closes its socket. A loopback
 * listener acts as the peer, the session runs once on the test thread, and the accepted peer
 * socket must read end of stream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectConnectionTest {

	@Test
	public void failedHandshakeClosesTheSocket() throws Exception {
		// Port 0 lets the system pick a free port. A backlog of 1 is enough because the session
		// connects once, before accept is called.
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ConnectionOwner owner = new AppContext("zoe@example.test").getSession().createLoader(null);
		// no progress reporter: the handshake's first send fails with an IOException
		ConnectionSession connection = new ConnectionSession(owner, new Address("127.0.0.1", listener.getLocalPort(), (byte) 0), "", "") {
			@Override
			public int getChannelId() {
				return 0;
			}

			@Override
			protected SyncReporter createLogger() {
				return null;
			}
		};
		connection.run();
		Socket peer = listener.accept();
		peer.setSoTimeout(5000);
		// A read of -1 means the session closed its end. The 5 second timeout turns a socket left
		// open into a failure instead of a hang.
		assertEquals(-1, peer.getInputStream().read());
		peer.close();
		listener.close();
	}
}
