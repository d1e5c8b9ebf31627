/*
 * Robolectric tests of the ad area under the contact list and of the ad SDK classes the app ships.
 * Each test signs Alice in against the server a MessagingTest instance runs. It opens
 * ContactListActivity through the accounts screen and starts the ad rotator by hand with startAds.
 * It then checks the visibility and pause state of the first com.mobfox.sdk.i view in the window.
 * The answer a load gets is set with the static answerWith call before a list is opened or
 * restarted. The remaining tests reach into the AdView, its loader and helper classes through
 * ReflectionHelpers.
 */
package im.mercury.android.msn.account;

import static im.mercury.android.msn.account.MessagingTest.ALICE;
import static im.mercury.android.msn.account.MessagingTest.row;
import static im.mercury.android.msn.account.MessagingTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.ui.ads.AdRotatorView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.NameEncoder;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	final MessagingTest messaging = new MessagingTest();

	@Before
	public void startServer() throws Exception {
		messaging.startServer();
	}

	@After
	public void stopServer() {
		// The answer goes back to NO_AD before the server stops, even after a failed test, so no
		// test inherits another's answer.
		com.mobfox.sdk.i.answerWith(com.mobfox.sdk.i.NO_AD);
		messaging.stopServer();
	}

	static ActivityController<ContactListActivity> contactList() throws InterruptedException {
		signIn(ALICE, "alice-pw");
		return openList();
	}

	static ActivityController<ContactListActivity> openList() {
		// A new accounts screen on each call, so openList can be called again for a second,
		// independent list while Alice stays signed in.
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, row(accounts, ALICE), 0);
		Intent next = shadowOf(accounts).getNextStartedActivity();
		ActivityController<ContactListActivity> list = Robolectric.buildActivity(ContactListActivity.class, next).setup();
		// A list is returned only after startAds, so its rotator already matches shouldShowAds and
		// any load it began has been answered.
		startAds(list);
		return list;
	}

	static void startAds(ActivityController<ContactListActivity> list) {
		// The rotator is the parent of the first com.mobfox.sdk.i view; a layout without one makes
		// banner return null and this line throw.
		AdRotatorView rotator = (AdRotatorView) banner(list.get().getWindow().getDecorView()).getParent();
		// shouldShowAds is reached by reflection whatever its access; true shows and starts the
		// rotator, false hides it and starts nothing.
		if (ReflectionHelpers.<Boolean>callInstanceMethod(list.get(), "shouldShowAds")) {
			rotator.setVisibility(View.VISIBLE);
			rotator.start();
		} else {
			rotator.setVisibility(View.GONE);
		}
		// Runs the main-looper work queued by start, so a load's answer has reached the views when
		// startAds returns.
		idle();
	}

	/**
	 * Depth-first: the view itself is checked first, then each child in index order, returning the
	 * first match or null.
	 */
	static com.mobfox.sdk.i banner(View view) {
		if (view instanceof com.mobfox.sdk.i) {
			return (com.mobfox.sdk.i) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			com.mobfox.sdk.i found = banner(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerShowsUnderTheListOnlyWhenAnAdLoaded() throws Exception {
		// No answer is set in this test, so the first load gets NO_AD as left by any earlier
		// tear-down.
		ActivityController<ContactListActivity> list = contactList();
		idle();
		com.mobfox.sdk.i banner = banner(list.get().getWindow().getDecorView());
		// the rotator stands under the list, shown (the account gets ads); the banner has no ad and stays hidden
		assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
		assertEquals(View.GONE, banner.getVisibility());
		// loading fails: the rotator has no other page to try, the banner stays hidden
		com.mobfox.sdk.i.answerWith(com.mobfox.sdk.i.FAILED);
		// After the pause and resume, startAds starts the rotator again, and its load takes the
		// answer set on the line above.
		list.pause().resume();
		startAds(list);
		assertEquals(View.GONE, banner.getVisibility());
		// an ad loads: the banner shows
		com.mobfox.sdk.i.answerWith(com.mobfox.sdk.i.LOADED);
		list.pause().resume();
		startAds(list);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void leavingTheListPausesTheBannerAndANewListAsksAgain() throws Exception {
		// Set before the list exists, so the very first load succeeds.
		com.mobfox.sdk.i.answerWith(com.mobfox.sdk.i.LOADED);
		ActivityController<ContactListActivity> list = contactList();
		idle();
		com.mobfox.sdk.i banner = banner(list.get().getWindow().getDecorView());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// left, the banner pauses; back, the banner that loaded stays as it was
		list.pause();
		assertTrue(banner.isPaused());
		list.resume();
		startAds(list);
		assertTrue(banner.isPaused());
		// a list opened anew asks for an ad again and shows it
		com.mobfox.sdk.i again = banner(openList().get().getWindow().getDecorView());
		idle();
		assertFalse(again.isPaused());
		assertEquals(View.VISIBLE, again.getVisibility());
	}

	@Test
	public void accountOnTheBlockedListGetsNoBanner() throws Exception {
		com.mobfox.sdk.i.answerWith(com.mobfox.sdk.i.LOADED);
		// A static list on ContactListActivity, reached by reflection; Alice is added in the form
		// NameEncoder.encode gives.
		List blocked = ReflectionHelpers.getStaticField(ContactListActivity.class, "blockedNames");
		blocked.add(NameEncoder.encode(ALICE));
		try {
			com.mobfox.sdk.i banner = banner(contactList().get().getWindow().getDecorView());
			assertEquals(View.GONE, ((View) banner.getParent()).getVisibility());
			assertEquals(View.GONE, banner.getVisibility());
		} finally {
			// The list is static, so finally empties it whether the assertions pass or not; clear
			// drops every entry, not only Alice's.
			blocked.clear();
		}
	}

	/**
	 * Records each callback in arrival order: the string "loaded", the ErrorCode itself, "left" or
	 * "opened".
	 */
	static java.util.List listen(com.google.ads.AdView view) {
		java.util.List heard = new java.util.ArrayList();
		view.setAdListener(new com.google.ads.AdListener() {
			public void onReceiveAd(com.google.ads.Ad host) { heard.add("loaded"); }
			public void onFailedToReceiveAd(com.google.ads.Ad host, com.google.ads.ErrorCode error) { heard.add(error); }
			public void onLeaveApplication() { heard.add("left"); }
			public void onPresentScreen(com.google.ads.Ad host) { heard.add("opened"); }
		});
		return heard;
	}

	@Test
	public void adMobViewLoadStopsAtItsPermissionCheck() throws Exception {
		ContactListActivity list = contactList().get();
		com.google.ads.AdView view = new com.google.ads.AdView(list, com.google.ads.AdSize.BANNER, "unit");
		java.util.List heard = listen(view);
		view.loadAd(new com.google.ads.AdRequest());
		idle();
		// the error view, then the web view of the ad
		assertTrue(((ViewGroup) view.getChildAt(0)).getChildAt(0) instanceof ViewGroup);
		assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof android.webkit.WebView);
		// Nothing reached the listener: the load neither succeeded nor failed as far as its
		// callbacks show.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void adLoadWithNoActivityLeftTellsItsListenerOfTheError() throws Exception {
		com.google.ads.AdView view = new com.google.ads.AdView(contactList().get(), com.google.ads.AdSize.BANNER, "unit");
		java.util.List heard = listen(view);
		// the activity is gone when the loader is built; the loader is stopped before its answer arrives
		com.google.ads.AdController controller = ReflectionHelpers.getField(view, "controller");
		// A WeakReference to null makes every get on it return null, so the controller finds no
		// activity.
		ReflectionHelpers.setField(controller, "activityRef", new java.lang.ref.WeakReference(null));
		com.google.ads.AdLoader loader = new com.google.ads.AdLoader(controller);
		ReflectionHelpers.setField(controller, "loader", loader);
		// load runs on the loader's own thread, which is joined next, so its answer is complete
		// before stopLoading.
		ReflectionHelpers.callInstanceMethod(loader, "load", ReflectionHelpers.ClassParameter.from(com.google.ads.AdRequest.class, new com.google.ads.AdRequest()));
		((Thread) ReflectionHelpers.getField(loader, "thread")).join();
		view.stopLoading();
		idle();
		// Exactly one callback, the INTERNAL_ERROR failure; any other or second entry breaks the
		// equality.
		assertEquals(java.util.Arrays.asList(com.google.ads.ErrorCode.INTERNAL_ERROR), heard);
	}

	@Test
	public void sdkBannerRequestAndItsListenerTakeEachAnswer() throws Exception {
		// Both classes are loaded by name and built with no-argument constructors; the test has no
		// assertions and passes when none of these calls throws.
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callConstructor(Class.forName("im.mercury.android.ui.ads.MobfoxBanner")), "mobfoxBanner");
		com.mobfox.sdk.a listener = (com.mobfox.sdk.a) ReflectionHelpers.callConstructor(Class.forName("im.mercury.android.ui.ads.AdEventListener"));
		listener.Dj();
		listener.Dk(new com.mobfox.sdk.p("no network here"));
		listener.Dl();
	}

	@Test
	public void optOutQueryClosesItsCursor() throws Exception {
		ContactListActivity list = contactList().get();
		java.util.List closed = new java.util.ArrayList();
		// The shadow resolver hands this cursor to queries; it reports no first row and records
		// each close.
		shadowOf(list.getContentResolver()).setCursor(new org.robolectric.fakes.BaseCursor() {
			public boolean moveToFirst() { return false; }
			public void close() { closed.add(true); }
		});
		Runnable query = (Runnable) ReflectionHelpers.callConstructor(Class.forName("com.google.ads.OptOutQueryTask"),
				ReflectionHelpers.ClassParameter.from(android.app.Activity.class, list),
				ReflectionHelpers.ClassParameter.from(android.webkit.WebView.class, new android.webkit.WebView(list)),
				ReflectionHelpers.ClassParameter.from(String.class, "unit"));
		// Run directly on the test thread, so the query has finished when the close count is
		// checked.
		query.run();
		assertEquals(1, closed.size());
	}
}
