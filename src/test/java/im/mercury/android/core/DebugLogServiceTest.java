/*
 * Checks that with debug flags on, DelayedLogTask binds DebugLogService with an intent carrying
 * the log file's path, and that a string sent through the service's binder is appended to that
 * file as a line. AndroidApplication's static appContext is swapped by reflection for a wrapper
 * that records the bind intent, then put back.
 */
package im.mercury.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DebugFlags;

@RunWith(RobolectricTestRunner.class)
public class DebugLogServiceTest {

	@Test
	public void debugOnBindsTheLogServiceWhoseBinderWritesTheLogFile() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent[] bound = new Intent[1];
		Field appContext = AndroidApplication.class.getDeclaredField("appContext");
		appContext.setAccessible(true);
		// The wrapper still passes the call to the real bindService, so binding goes on as usual
		// while bound[0] keeps the intent.
		appContext.set(null, new ContextWrapper(app) {
			@Override
			public boolean bindService(Intent service, ServiceConnection connection, int flags) {
				bound[0] = service;
				return super.bindService(service, connection, flags);
			}
		});
		DebugFlags.setEnabled(true);
		try {
			DelayedLogTask task = new DelayedLogTask();
			task.start();
			// Waits up to 10 s for the task's thread; the finally block turns the flags off and
			// restores the context even if the task throws, so later tests are unaffected.
			task.join(10000);
		} finally {
			DebugFlags.setEnabled(false);
			appContext.set(null, app);
		}
		assertEquals(new ComponentName(app, DebugLogService.class), bound[0].getComponent());
		// the extra's key is hidden ("", as DebugLogService reads it); the file is debug.log among the app's files
		File log = new File(app.getFilesDir(), "debug.log");
		assertEquals(log.getPath(), bound[0].getStringExtra(""));
		// the system creates the service for the bind; a line sent to its binder lands in that file
		IBinder binder = Robolectric.buildService(DebugLogService.class).create().get().onBind(bound[0]);
		assertTrue(DebugLogService.isBound());
		Parcel line = Parcel.obtain();
		line.writeString("AAA 1");
		// Rewinding to position 0 lets the service read the string that was just written.
		line.setDataPosition(0);
		binder.transact(1, line, null, 0);
		assertEquals("AAA 1\n", new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8"));
	}
}
