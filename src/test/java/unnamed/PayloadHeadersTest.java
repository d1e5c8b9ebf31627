/*
 * Checks the header map and message parsing. Header names and values are matched without regard to
 * case, and headers are written in the order of their declared keys. A payload is split into
 * headers and body at the first empty line, and a payload cut off inside its headers is refused.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadHeadersTest {

	@Test
	public void headersAreReadWithoutRegardToCase() {
		HeaderMap headers = new HeaderMap("MIME-Version: 1.0\r\nContent-Type: text/plain; charset=UTF-8\r\n"
				+ "X-Context: 1:bob@example.test\r\nno header line\r\n");
		assertEquals("1:bob@example.test", headers.getProperty("x-context"));
		assertTrue(headers.hasValue("content-type", "TEXT/PLAIN"));
		assertFalse(headers.hasValue("Content-Type", "text/x-control"));
		// "1.0" is not an integer, so getInt gives -1 instead of throwing.
		assertEquals(-1, headers.getInt("MIME-Version"));
		// A line without a colon is skipped, so its text is no key.
		assertNull(headers.getProperty("no header line"));
	}

	@Test
	public void headersAreWrittenInOrderOfTheirKeys() {
		HeaderMap headers = new HeaderMap();
		headers.setKeys("MIME-Version", "Content-Type", "X-Typing");
		headers.setProperty("Content-Type", "text/plain");
		headers.setProperty("mime-version", "1.0");
		headers.setProperty("Content-Type", "text/x-control");
		// A second set of a key keeps the last value, and a name in other case updates the same
		// key. X-Typing was never set, so it is left out. Output follows the setKeys order, not
		// the order of the calls.
		assertEquals("MIME-Version: 1.0\r\nContent-Type: text/x-control\r\n", headers.toString());
	}

	@Test
	public void payloadIsSplitAtTheEmptyLine() {
		byte[] payload = Utf8Strings.getBytes("MIME-Version: 1.0\r\nContent-Type: text/plain; charset=UTF-8\r\n"
				+ "X-Name: Zo\u00eb\r\n\r\nHi Zo\u00eb\r\n");
		Envelope message = codec().parseMessage(payload, line(payload));
		assertEquals("Zo\u00eb", message.getHeaders().getProperty("X-Name"));
		// The body starts after the blank line and keeps its own trailing CRLF and the UTF-8 bytes
		// of the accented letter.
		assertArrayEquals(Utf8Strings.getBytes("Hi Zo\u00eb\r\n"), message.getPayload());
	}

	@Test
	public void payloadEndingInsideItsHeadersIsRefused() {
		byte[] payload = Utf8Strings.getBytes("MIME-Version: 1.0\r\nContent-Type: text/pl");
		try {
			codec().parseMessage(payload, line(payload));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	private static AuthRequest line(byte[] payload) {
		// The last word of the line is the payload's length in bytes, matching the bytes attached
		// to it.
		AuthRequest line = AuthRequest.parse("CCC bob@example.test Bob " + payload.length);
		line.setPayload(payload);
		return line;
	}

	private static MessageCodec codec() {
		return new ServerConnection(new AppContext("zoe@example.test").getSession(), new ConnectionConfig("localhost", 1)).getState();
	}
}
