/*
 * Drives a banner view by hand, setting its provider, scheduler and handler fields directly. One
 * test makes the banner visible and waits for the scheduled configuration fetch to fail. The other
 * plants a shown ad with a click target and checks that a touch starts an activity for that link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

	@Test
	public void shownBannerAsksTheProviderForItsConfiguration() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerView banner = new BannerView(activity);
		banner.adProvider = new AdProvider(new WeakReference(activity));
		List failures = new ArrayList();
		// afterExecute calls get on each finished task's Future, so an exception thrown inside the
		// task is recorded instead of being lost in the executor.
		banner.scheduler = new ScheduledThreadPoolExecutor(1) {
			@Override
			protected void afterExecute(Runnable task, Throwable thrown) {
				try {
					((Future) task).get();
				} catch (Exception e) {
					failures.add(e.getCause());
				}
			}
		};
		banner.handler = new Handler(Looper.getMainLooper());
		banner.onWindowVisibilityChanged(View.VISIBLE);
		// Shutting down lets the queued fetch run to its end. awaitTermination then bounds the
		// wait to 20 seconds.
		banner.scheduler.shutdown();
		assertTrue(banner.scheduler.awaitTermination(20, TimeUnit.SECONDS));
		// The one failure's message shows the request had no target host. After it, neither the
		// banner nor the provider holds a config, and no child view was added.
		assertEquals(1, failures.size());
		assertEquals("Target host is null", ((Throwable) failures.get(0)).getMessage());
		assertNull(banner.config);
		assertNull(banner.adProvider.getConfig());
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void tapOnAShownClickThroughAdOpensItsLink() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerView banner = new BannerView(activity);
		banner.adProvider = new AdProvider(new WeakReference(activity));
		banner.scheduler = new ScheduledThreadPoolExecutor(1);
		AdEntry shown = new AdEntry();
		shown.type = 9;
		ReflectionHelpers.setField(banner, "shownAd", shown);
		banner.clickInfo = new AdDetail();
		banner.clickInfo.targetUrl = "http://ads.example.test/offer";
		// A down event at the origin is handed to the interception path. The activity it starts
		// must carry the click target's URL as its data.
		banner.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// shutdownNow drops anything the touch scheduled, so no background task outlives the test.
		banner.scheduler.shutdownNow();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("http://ads.example.test/offer"), opened.getData());
	}
}
