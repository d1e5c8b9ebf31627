package im.mercury.android.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The periodic jobs started with the app (AppBootstrap.initialize): the status poll waits its poll delay (an hour,
 * TimeUnit2.pollConfig) and then sends UpdateHelper's report through LookupClient, which stops at its hidden key
 * (ReportCodecTest); PeriodicTask refreshes DeviceInfo after 900 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicJobsTest {

	@Test
	public void appStartsTheStatusPoll() {
		boolean polling = false;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			polling |= thread instanceof StatusPollThread && thread.getState() == Thread.State.TIMED_WAITING;
		}
		assertTrue(polling);
	}
}
