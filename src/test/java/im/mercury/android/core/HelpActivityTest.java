/*
 * Tests the help screen opened from the accounts screen's menu. Its web view first gets inline
 * data, and only once that page finishes does it load a URL built from the base URL setting and
 * ending in the app version. A load error swaps in inline data naming the error. The search key
 * opens a search bar whose text goes to WebView.findAll and back closes it, and a debug link opens
 * a dialog.
 */
package im.mercury.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import im.mercury.android.msn.account.AccountsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Implements(WebView.class)
	public static class FindingWebView extends ShadowWebView {
		/**
		 * Last string given to findAll, recorded in place of a real search; null until the search
		 * bar sends text.
		 */
		String found;

		@Implementation
		protected void findAll(String find) {
			found = find;
		}
	}

	/**
	 * Settings are static and outlive a test, so the base URL a test sets is cleared afterwards.
	 */
	@After
	public void clearBaseUrl() {
		GlobalSettings.baseUrlSetting.setString(null);
	}

	// starts the app, taps Help (the third item of the accounts screen's options menu) and opens the screen it asks for
	private static HelpActivity openHelp() {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(accounts);
		accounts.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(2)).click();
		Intent intent = shadowOf(accounts).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the intent the menu click started, with any extras it holds.
		return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
	}

	@Test
	public void helpPageIsAskedForAfterFirstPageFinishes() {
		GlobalSettings.baseUrlSetting.setString("https://help.example/");
		HelpActivity help = openHelp();
		ShadowWebView web = shadowOf(help.webView);
		// Before the first page finishes there is inline data but no loaded URL.
		assertNotNull(web.getLastLoadData());
		assertNull(web.getLastLoadedUrl());

		WebViewClient client = web.getWebViewClient();
		// Finishing the first page is what triggers the load of the help URL.
		client.onPageFinished(help.webView, "about:blank");
		String url = web.getLastLoadedUrl();
		assertTrue(url, url.contains("https://help.example/") && url.endsWith(AppBootstrap.getVersion()));

		// The error's code and description both appear in the inline page that replaces the failed
		// one.
		client.onReceivedError(help.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
		assertTrue(web.getLastLoadData().data.contains(WebViewClient.ERROR_HOST_LOOKUP + ""));
		assertTrue(web.getLastLoadData().data.contains("no host"));
	}

	@Test
	@Config(shadows = FindingWebView.class)
	public void searchKeyOpensSearchBarThatFindsTextAndBackClosesIt() {
		HelpActivity help = openHelp();
		InputMethodManager keyboard = (InputMethodManager) help.getSystemService(Context.INPUT_METHOD_SERVICE);

		// true means the activity consumed the key; idling the main looper runs any work it queued
		// before the bar is checked.
		assertTrue(help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		ShadowLooper.idleMainLooper();
		assertTrue(help.searchBar.isOpen());
		assertTrue(help.searchInput.hasFocus());
		assertTrue(shadowOf(keyboard).isSoftInputVisible());

		// Committing text through an input connection types as a keyboard would, and the text
		// reaches findAll through the shadow.
		help.searchInput.onCreateInputConnection(new EditorInfo()).commitText("contacts", 1);
		assertEquals("contacts", ((FindingWebView) Shadow.extract(help.webView)).found);

		// With the bar open, back closes the bar and hides the keyboard instead of finishing the
		// screen.
		assertTrue(help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowLooper.idleMainLooper();
		assertFalse(help.searchBar.isOpen());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertFalse(help.isFinishing());
	}

	@Test
	public void debugMarkerLinkOpensDebugPanel() {
		HelpActivity help = openHelp();
		WebViewClient client = shadowOf(help.webView).getWebViewClient();
		// true keeps the web view from loading the link; instead the dialog shows and no activity
		// is started.
		assertTrue(client.shouldOverrideUrlLoading(help.webView, "https://help.example/debug"));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(help).getNextStartedActivity());
	}
}
