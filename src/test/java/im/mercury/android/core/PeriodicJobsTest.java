package im.mercury.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DeviceInfo;
import unnamed.TimedTask;

@RunWith(RobolectricTestRunner.class)
public class PeriodicJobsTest {

	@Test
	public void appStartsItsPeriodicJobs() {
		boolean polling = false;
		PeriodicTask task = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			polling |= thread instanceof StatusPollThread && thread.getState() == Thread.State.TIMED_WAITING;
			// PeriodicTask's timer is a thread of its own (TimedTask) that sleeps its 900 s, not a Handler
			if (thread.getClass().getEnclosingClass() == TimedTask.class
					&& ReflectionHelpers.getField(thread, "this$0") instanceof PeriodicTask) {
				task = ReflectionHelpers.getField(thread, "this$0");
			}
		}
		assertTrue(polling);
		assertNotNull(task);
		assertTrue(task.isStarted());
		// a value DeviceInfo reads once (the secure setting's name is hidden, "") is kept though the setting changes
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), "", "11111111111111111111111111111111");
		String first = DeviceInfo.getHashedSecureSetting(app);
		Settings.Secure.putString(app.getContentResolver(), "", "22222222222222222222222222222222");
		assertEquals(first, DeviceInfo.getHashedSecureSetting(app));
		// what the timer runs after its delay: DeviceInfo forgets it and reads the setting anew
		task.run();
		assertEquals("22222222222222222222222222222222", DeviceInfo.getHashedSecureSetting(app));
	}
}
