/*
 * Checks flag handling. Combined flag bits are turned into labels and names, and a flag set gives
 * derived bit views, per-flag numeric values and timestamp labels. It also covers the alternate
 * flag on a session that is not signed in, and a port binder that moves to the next port when its
 * first choice is taken.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagSetTest {

	@Test
	public void flagsGiveTheirLabelsAndNames() {
		long bits = CommandType.DEFAULT.getFlag() | CommandType.MESSAGE.getFlag();
		// Each set flag adds its label followed by a semicolon, so two flags leave a trailing
		// separator.
		assertEquals("default;message;", FlagNames.flagsToLabels(bits));
		assertEquals("MARKED;NOTICE;", FlagNames.flagsToNames(Flag.MARKED.getBit() | Flag.NOTICE.getBit()));
	}

	@Test
	public void flagSetKeepsItsFlagsValuesAndLabels() {
		FlagSet flags = new FlagSet(null) {
		};
		flags.setFlagsFrom(Flag.DEFAULT.getBit() | Flag.MARKED.getBit() | Flag.FORCED.getBit() | Flag.EXTRA.getBit());
		// Four bits set at once are listed by short letter, comma-separated, in this order.
		assertEquals("D,M,F,E", flags.describeEnabled());
		// the extra bit is cut, and the marked bit goes when the forced one is set too
		assertEquals(Flag.DEFAULT.getBit() | Flag.FORCED.getBit(), flags.getAdjustedBits());
		// The PARTIAL scope keeps the default and marked bits and drops the forced and extra ones.
		assertEquals(Flag.DEFAULT.getBit() | Flag.MARKED.getBit(), flags.getMaskedBits(FlagScope.PARTIAL));
		assertTrue(flags.isEitherEnabled());
		assertFalse(flags.isNoticeEnabled());

		flags.setValue(Flag.NOTICE, 7);
		assertEquals(7, flags.getValue(Flag.NOTICE));
		flags.clearValue(Flag.NOTICE);
		// A cleared value reads back as -1, not 0.
		assertEquals(-1, flags.getValue(Flag.NOTICE));
		flags.setLabel(Flag.EXTRA, new Timestamp("2011-05-01T10:20:30Z"));
		assertEquals("2011-05-01T10:20:30Z", flags.getLabel(Flag.EXTRA));
		flags.setLabel(Flag.EXTRA, null);
		assertEquals(null, flags.getLabel(Flag.EXTRA));
	}

	@Test
	public void alternateFlagIsTheForcedOneOnASessionNotSignedIn() {
		FlagSet flags = new FlagSet(new AppContext("zoe@example.test").getSession()) {
		};
		flags.setFlag(Flag.ALTERNATE, true);
		assertTrue(flags.isFlagEnabled(Flag.FORCED));
	}

	@Test
	public void portBinderMovesPastATakenPort() throws Exception {
		ServerSocket taken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = taken.getLocalPort();
		// The port is still held by taken, so the first bind cannot succeed and the binder has to
		// retry.
		PortBinder binder = PortBinder.bindWithRetry("localhost", port);
		assertNotNull(binder);
		// the binder listens on the next port
		new Socket(InetAddress.getLoopbackAddress(), port + 1).close();
		binder.close();
		taken.close();
	}
}
