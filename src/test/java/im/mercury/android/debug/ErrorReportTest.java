/*
 * Tests that errors reach the debug log. An exception from the network change receiver is logged
 * once though the change is broadcast twice. An uncaught exception kills the process and starts a
 * crash screen whose first button starts a mail with the log attached. A connection reset is kept
 * out of the log while an EOF is logged. threads() and joinNew let threads started meanwhile
 * finish before the file is read.
 */
package im.mercury.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import java.io.EOFException;
import java.io.File;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import unnamed.ErrorReporter;
import unnamed.NetworkMonitor;
import unnamed.StringResources;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

	@Test
	public void errorOfRunningPartIsLoggedOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent change = new Intent(StringResources.translate("")); // the monitor's (hidden) action
		// hasReceiverForIntent tells whether a monitor already listens for the action.
		if (!shadowOf(app).hasReceiverForIntent(change)) {
			new NetworkMonitor().start(app); // the app starts its parts once a process: here an earlier test's app did
		}
		for (int i = 0; i < 2; i++) {
			Set<Thread> before = threads();
			app.sendBroadcast(change);
			// Idling delivers the broadcast; joinNew then waits for any threads started meanwhile
			// before the next round.
			shadowOf(Looper.getMainLooper()).idle();
			joinNew(before);
		}
		String log = read(DebugLog.getFile());
		// split with limit -1 keeps trailing empty parts, so parts minus one counts each
		// occurrence: xAyA split on A gives 3 parts, 2 occurrences.
		assertEquals(log, 1, log.split("at unnamed.NetworkChangeReceiver.onIntent", -1).length - 1);
	}

	@Test
	public void uncaughtErrorOpensCrashScreenThatMailsReportWithLog() throws Exception {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash of a test thread");
		});
		thread.start();
		thread.join();
		// The uncaught exception is expected to kill the process, as Robolectric records it, and
		// to leave its message in the log.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(read(DebugLog.getFile()).contains("crash of a test thread"));

		Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SendCrashReportActivity screen = Robolectric.buildActivity(SendCrashReportActivity.class, crash).setup().get();
		// The crash screen's first button sits in the first child of the content frame.
		ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(0).performClick();
		Intent mail = shadowOf(screen).getNextStartedActivity();
		Uri log = Uri.fromFile(DebugLog.getFile());
		boolean attached = false;
		// The attachment's key is not fixed here: any extra equal to the log file's URI counts.
		for (String key : mail.getExtras().keySet()) {
			attached |= log.equals(mail.getExtras().get(key));
		}
		assertTrue(attached);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void droppedConnectionIsNotReported() throws Exception {
		Set<Thread> before = threads();
		ErrorReporter.report("read", new SocketException("Connection reset"));
		ErrorReporter.report("read", new EOFException("stream cut short"));
		joinNew(before);
		String log = read(DebugLog.getFile());
		assertTrue(log.contains("stream cut short"));
		assertFalse(log.contains("Connection reset"));
	}

	private static Set<Thread> threads() {
		return new HashSet<>(Thread.getAllStackTraces().keySet());
	}

	/**
	 * Waits up to 5 s for each thread missing from the snapshot; a thread that ended before this
	 * call is simply not listed.
	 */
	private static void joinNew(Set<Thread> before) throws InterruptedException {
		for (Thread thread : threads()) {
			if (!before.contains(thread)) {
				thread.join(5000);
			}
		}
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
