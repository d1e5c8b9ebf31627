package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerLineTest {

	@Test
	public void lineGivesNameTransactionIdAndWords() {
		AuthRequest reply = AuthRequest.parse("AAA 12 L1 N=bob@example.test F=Bob");
		assertTrue(reply.isNamed("AAA"));
		assertEquals(12, reply.getCount());
		assertTrue(reply.isTracked());
		assertEquals(3, reply.size());
		assertEquals("L1", reply.getToken(0));
		assertEquals("F=Bob", reply.getToken(2));
		assertNull(reply.getToken(3));
		assertEquals(-1, reply.getInt(3));

		// a line the server starts itself has no transaction id: its second word is an argument
		AuthRequest notice = AuthRequest.parse("BBB ST1 bob@example.test 1:Bob");
		assertFalse(notice.isTracked());
		assertEquals("ST1", notice.getToken(0));
		// an argument "code:value" (the network and the address)
		assertEquals(1, notice.getArgCode(2));
		assertEquals("Bob", notice.getArgRange(2, 1));
		assertNull(notice.getArgRange(2, 2));
	}

	@Test
	public void payloadFollowsOnlyLineEndingInByteCount() {
		AuthRequest message = AuthRequest.parse("CCC bob@example.test Bob 133");
		assertTrue(message.isValid());
		assertEquals(133, message.getLastInt());

		// a count of 0, a last word that is no number, an error reply without arguments
		// and a line with no command name: no payload is read after them
		assertEquals(-1, AuthRequest.parse("DDD 1:bob@example.test 0").getLastInt());
		assertEquals(-1, AuthRequest.parse("EEE 4 ST2 0:0").getLastInt());
		AuthRequest error = AuthRequest.parse("911 5");
		assertEquals(911, error.getError());
		assertEquals(-1, error.getLastInt());
		assertEquals(-1, AuthRequest.parse("hello there 12").getLastInt());
	}

	@Test
	public void sentCommandCountsPayloadInBytes() throws Exception {
		BaseMessage command = new BaseMessage("FFF");
		command.setCount(7);
		command.setBody("<Note>Zo\u00eb</Note>");
		byte[] data = command.encode();
		String text = new String(data, "UTF-8");
		int end = text.indexOf("\r\n");
		AuthRequest line = AuthRequest.parse(text.substring(0, end));
		assertEquals(7, line.getCount());
		int start = text.substring(0, end + 2).getBytes("UTF-8").length;
		assertEquals(data.length - start, line.getLastInt());
		assertArrayEquals(Utf8Strings.getBytes("<Note>Zo\u00eb</Note>"), Arrays.copyOfRange(data, start, data.length));
	}
}
