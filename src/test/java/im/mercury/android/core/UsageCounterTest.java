/*
 * Increments one counter until the usage store's preferences are no longer empty, which must take
 * at most ten events, with the saved count equal to the events so far. Then clear must empty the
 * preferences, and a load afterwards must leave the dump empty.
 */
package im.mercury.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdEventType;
import unnamed.Result;

@RunWith(RobolectricTestRunner.class)
public class UsageCounterTest {

	@Test
	public void countsAreSavedEveryTenthEventAndAClearIsKeptAfterALoad() {
		SharedPreferences saved = StoreRegistry.usageStore.getPreferences();
		UsageCounter.clear();
		int events = 0;
		while (saved.getAll().isEmpty()) {
			UsageCounter.increment(AdEventType.AD_LOAD, Result.FAILURE);
			events++;
			assertTrue(events <= 10);
		}
		assertEquals(events, saved.getInt("load.failure", 0));
		UsageCounter.clear();
		assertTrue(saved.getAll().isEmpty());
		UsageCounter.load();
		assertEquals("", UsageCounter.dump());
	}
}
