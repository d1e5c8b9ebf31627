/*
 * Drives the accounts screen end to end under Robolectric. It covers adding an account through the
 * sign-in form, keeping it over a cleared registry, the form's controls and refusing an empty
 * name. It also covers row icons that follow connection events, taps and context menus in each
 * state, the signing-in screen's prompts and the options menu. Setup removes any configured
 * messaging server, so real sign-in attempts fail, and installs a reporter that keeps each report
 * carrying an error; teardown removes all accounts and needs that list empty. Server events are
 * dispatched straight to an account's session.
 */
package im.mercury.android.msn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import im.mercury.android.core.HelpActivity;
import im.mercury.android.core.RunningService;
import im.mercury.android.core.SettingsActivity;
import im.mercury.android.msn.contactlist.ContactListActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.GlobalSettings;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.AuthException;
import unnamed.ConnectionConfig;
import unnamed.ErrorReporter;
import unnamed.PresenceStatus;
import unnamed.NetworkState;
import unnamed.NetworkMonitor;
import unnamed.StorageFiles;
import unnamed.TransportKind;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Account name used by the tests that add one.
	 */
	static final String ALICE = "alice@example.com";

	/**
	 * Reports carrying an error; JUnit makes a new instance per test, so each test starts with an
	 * empty list.
	 */
	final List<String> reports = new ArrayList<String>();

	@Before
	public void noServer() {
		// Accounts left by an earlier test would add rows and shift the row positions the taps
		// rely on.
		forgetAccounts();
		// nothing names a messaging server (other tests may have set one)
		AppConfig.getStore().remove(ConnectionConfig.HOST_SETTING);
		AppConfig.getStore().remove(ConnectionConfig.PORT_SETTING);
		// Both the store and the system properties are cleared, so neither gives a server host or
		// port.
		System.clearProperty(ConnectionConfig.HOST_SETTING);
		System.clearProperty(ConnectionConfig.PORT_SETTING);
		// an error caught and reported is a failure (reports without an error are only messages)
		ErrorReporter.setReporter((message, error, fatal, source) -> {
			if (error != null) {
				reports.add(message + error);
			}
		});
	}

	@After
	public void forget() {
		forgetAccounts();
		// Any report fails the test here, and the failure message lists them.
		assertEquals("[]", reports.toString());
	}

	static void forgetAccounts() {
		for (String id : AccountRegistry.getAccountIds()) {
			AccountRegistry.remove(id);
		}
	}

	static AccountsActivity accounts() {
		return Robolectric.buildActivity(AccountsActivity.class).setup().get();
	}

	/**
	 * Consumes the next started intent, checks its target class and builds that activity from it
	 * with setup.
	 */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = started();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void tap(AccountsActivity screen, int row) {
		// Row 0 is the add-account row and accounts follow from row 1.
		ListView list = screen.listView;
		list.performItemClick(list.getChildAt(row), row, row);
	}

	static Intent started() {
		// Null when nothing was started since the last call, which tests use to check that a tap
		// opened nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String startedName() {
		return started().getComponent().getClassName();
	}

	static AlertDialog menu(AccountsActivity screen, int row) {
		// The context menu appears as an AlertDialog, taken as the latest dialog shown.
		screen.listView.showContextMenuForChild(screen.listView.getChildAt(row));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static AlertDialog pick(AlertDialog menu, int item) {
		// The newest dialog is a submenu when the item opens one, as the status choice does;
		// otherwise it is whatever was shown last.
		shadowOf(menu).clickOnItem(item);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s in all, give
		// work on other threads time to finish and let what it posted run. A last idle, then the
		// assert fails the test if the condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	static AppContext add(String name) {
		tap(accounts(), 0);
		SigninActivity form = next(SigninActivity.class);
		form.nameInput.setText(name);
		form.passwordInput.setText("secret");
		// The save button only shows once a name is typed; emptyNameIsRefused checks the other
		// side.
		assertEquals(View.VISIBLE, form.saveButton.getVisibility());
		form.saveButton.performClick();
		next(SigningInActivity.class);
		// Saving starts the signing-in screen at once; the account is then looked up by its name.
		return AccountRegistry.findAccount(name);
	}

	static void signInFails(AppContext account) throws InterruptedException {
		// Taps the account's row and waits, up to about 10 s, until isOnline reports true.
		tap(accounts(), 1);
		next(SigningInActivity.class);
		waitFor(account::isOnline);
	}

	static void server(AppContext account, TransportKind event) {
		server(account, event, null, null);
	}

	static void server(AppContext account, TransportKind event, NetworkState state, String code) {
		// Both forms hand the dispatcher an AuthException with the given code, null in the short
		// form.
		account.getSession().getEventDispatcher().dispatchStateWith(event, state, new AuthException(code, null, null, null));
	}

	static ListView list(Activity screen) {
		return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	static int icon(View row) {
		// The resource id the row's first child ImageView was drawn from, compared with presence
		// drawables.
		return shadowOf(((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void addAccountShowsItsRowAlsoAfterRestart() throws Exception {
		add(ALICE);
		assertEquals(ALICE, accounts().listView.getItemAtPosition(1));
		// the app starts again: what it held in memory is gone
		Field loaded = AccountRegistry.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		loaded.set(null, false);
		Field accounts = AccountRegistry.class.getDeclaredField("accounts");
		accounts.setAccessible(true);
		((Map) accounts.get(null)).clear();
		AccountsActivity screen = accounts();
		assertEquals(2, screen.listView.getCount());
		assertEquals(ALICE, screen.listView.getItemAtPosition(1));
		// isNew is false for an account read back from storage.
		assertFalse(AccountRegistry.getContext(ALICE).isNew());
	}

	@Test
	public void formPartsWork() {
		tap(accounts(), 0);
		SigninActivity form = next(SigninActivity.class);
		// the password shown and hidden again
		form.passwordToggle.performClick();
		// A null transformation shows the password in plain text; any method hides it again.
		assertNull(form.passwordInput.getTransformationMethod());
		form.passwordToggle.performClick();
		assertTrue(form.passwordInput.getTransformationMethod() != null);
		// the details closed and opened by the header, its arrow and its text
		ViewGroup header = (ViewGroup) ((ViewGroup) form.detailsPanel.getParent()).getChildAt(0);
		header.getChildAt(0).performClick();
		assertEquals(View.GONE, form.detailsPanel.getVisibility());
		// Closing changes the header's arrow drawable; the header's second child reopens the
		// panel.
		assertEquals(2130837604, icon(header));
		header.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, form.detailsPanel.getVisibility());
		// a group of its own shows its options; their link opens a page
		form.groupSpinner.setSelection(1);
		// Idling lets the spinner's selection listener run before the options panel is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, form.groupOptionsPanel.getVisibility());
		form.groupOptionsPanel.getChildAt(0).performClick();
		// The link opens a list dialog; its first item starts a page in a new task.
		pick((AlertDialog) ShadowDialog.getLatestDialog(), 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started().getFlags());
	}

	@Test
	public void emptyNameIsRefused() {
		tap(accounts(), 0);
		SigninActivity form = next(SigninActivity.class);
		assertEquals(View.GONE, form.saveButton.getVisibility());
		form.passwordInput.setText("secret");
		// The click is sent even with the button hidden, to show that saving without a name only
		// toasts and starts nothing.
		form.saveButton.performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(started());
		assertEquals(1, accounts().listView.getCount());
	}

	@Test
	public void rowShowsTheAccountsState() throws Exception {
		AppContext account = add(ALICE);
		// Offline before any event, away while connecting, online once signed in.
		assertEquals(android.R.drawable.presence_offline, icon(accounts().listView.getChildAt(1)));
		server(account, TransportKind.CONNECTING);
		assertEquals(android.R.drawable.presence_away, icon(accounts().listView.getChildAt(1)));
		server(account, TransportKind.SIGNED_IN);
		assertEquals(android.R.drawable.presence_online, icon(accounts().listView.getChildAt(1)));
	}

	@Test
	public void tapSignsInOrShowsTheAccount() throws Exception {
		AppContext account = add(ALICE);
		// no sign-in while the network gives no data
		Field allowed = NetworkMonitor.class.getDeclaredField("dataAllowed");
		allowed.setAccessible(true);
		allowed.set(null, false);
		try {
			tap(accounts(), 1);
		}
		finally {
			allowed.set(null, true);
		}
		assertNull(started());
		assertEquals(1, ShadowToast.shownToastCount());
		signInFails(account);
		// A CONNECTING event puts the account in signing-in, so the tap now reopens the signing-in
		// screen with isSigningIn true.
		server(account, TransportKind.CONNECTING);
		tap(accounts(), 1);
		next(SigningInActivity.class);
		assertTrue(account.isSigningIn());
		server(account, TransportKind.SIGNED_IN);
		// Signed in with contacts refreshed, a tap opens the contact list.
		account.refreshContacts();
		tap(accounts(), 1);
		assertEquals(ContactListActivity.class.getName(), startedName());
	}

	@Test
	public void contextMenuOfAnIdleAccount() throws Exception {
		AppContext account = add(ALICE);
		AccountsActivity screen = accounts();
		// Six items for an idle account: 0 sign in, 1 remove, 2 sign in with a status, 3 sync, 4
		// settings, 5 copy name.
		assertEquals(6, menu(screen, 1).getListView().getCount());
		// sign in, then sign in with a status
		pick(menu(screen, 1), 0);
		next(SigningInActivity.class);
		waitFor(account::isOnline);
		// Item 2 opens the status submenu; its item 2 signs in with PresenceStatus.ALL[2], whose
		// label then becomes the account's status option.
		pick(pick(menu(screen, 1), 2), 2);
		next(SigningInActivity.class);
		waitFor(account::isOnline);
		assertEquals(PresenceStatus.ALL[2].getLabel(), account.getStore().statusOption.getValue());
		// sync, the account's settings, copy the name
		pick(menu(screen, 1), 3);
		pick(menu(screen, 1), 4);
		SettingsActivity settings = next(SettingsActivity.class);
		// One row per AppSettings entry of this account.
		assertEquals(AppSettings.forAccount(ALICE).getAll().length, list(settings).getCount());
		pick(menu(screen, 1), 5);
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(ALICE, clipboard.getPrimaryClip().getItemAt(0).getText());
		// remove: gone from the list and from storage
		pick(menu(screen, 1), 1);
		assertEquals(1, screen.listView.getCount());
		assertEquals(1, accounts().listView.getCount());
		assertNull(AccountRegistry.findAccount(ALICE));
		// The password typed in add() must not stay in the account's storage file.
		assertFalse(new String(Files.readAllBytes(StorageFiles.getFile(ALICE).toPath()), "UTF-8").contains("secret"));
	}

	@Test
	public void contextMenuWhileSigningInAndSignedIn() throws Exception {
		AppContext account = add(ALICE);
		signInFails(account);
		server(account, TransportKind.CONNECTING);
		AccountsActivity screen = accounts();
		// reconnect: the account tries again, and fails again
		pick(menu(screen, 1), 0);
		waitFor(account::isOnline);
		server(account, TransportKind.SIGNED_IN);
		account.refreshContacts();
		// Once signed in with contacts, item 0 opens the contact list and item 1 the status
		// submenu, whose item 3 sets the status.
		pick(menu(screen, 1), 0);
		assertEquals(ContactListActivity.class.getName(), startedName());
		pick(pick(menu(screen, 1), 1), 3);
		assertEquals(PresenceStatus.ALL[3].getLabel(), account.getStore().statusOption.getValue());
	}

	static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click's follow-up, such as the next prompt, run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signingInScreenEndsInItsPrompts() throws Exception {
		AppContext account = add(ALICE);
		signInFails(account);
		server(account, TransportKind.CONNECTING);
		tap(accounts(), 1);
		SigningInActivity screen = next(SigningInActivity.class);
		// the connection was lost: the reconnect prompt signs in again; with no server
		// that ends in the error prompt
		server(account, TransportKind.CONNECTION_LOST);
		ok();
		// busy turns true while the new sign-in runs; the second OK answers the error prompt and
		// clears it.
		waitFor(() -> screen.busy);
		ok();
		assertFalse(screen.busy);
		// the server asks for the password again: the reauth prompt opens the filled form
		server(account, TransportKind.ERROR, NetworkState.REAUTH, "911");
		ok();
		assertEquals(ALICE, next(SigninActivity.class).nameInput.getText().toString());
		// the server names a page where the account is mended: the retry prompt opens it
		server(account, TransportKind.ERROR, NetworkState.RETRY, "913");
		// The RETRY event keeps the screen busy until its prompt's OK, which starts a page in a
		// new task.
		assertTrue(screen.busy);
		ok();
		assertFalse(screen.busy);
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started().getFlags());
		// stop
		waitFor(screen.signInButton::isEnabled);
		((ViewGroup) screen.signInButton.getParent()).getChildAt(2).performClick();
		// Stop is the third child beside the sign-in button; clicked once that button is enabled
		// again, it finishes the signing-in screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void optionsMenu() {
		AccountsActivity screen = accounts();
		RoboMenu menu = new RoboMenu(screen);
		// Menu items: 0 store page, 1 settings, 2 help, 3 exit.
		screen.onCreateOptionsMenu(menu);
		// star: the app's page in the store
		((RoboMenuItem) menu.getItem(0)).click();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = started();
		assertTrue(store.getDataString().endsWith(screen.getPackageName()));
		// settings: a switch is turned over and kept
		((RoboMenuItem) menu.getItem(1)).click();
		SettingsActivity settings = next(SettingsActivity.class);
		ListView list = list(settings);
		// One row per GlobalSettings.ALL entry; row 1 flips in place, and the second tap restores
		// it for later tests.
		assertEquals(GlobalSettings.ALL.length, list.getCount());
		boolean on = GlobalSettings.ALL[1].get();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(!on, GlobalSettings.ALL[1].get());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(on, GlobalSettings.ALL[1].get());
		// help
		((RoboMenuItem) menu.getItem(2)).click();
		next(HelpActivity.class);
		// exit: the service stops and the process ends
		((RoboMenuItem) menu.getItem(3)).click();
		assertEquals(RunningService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		// Robolectric records the stop and the kill rather than ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
