/*
 * Drives the account screens under Robolectric against a loopback messaging server started fresh
 * for each test. The server's host and port go into system properties before any account exists,
 * and after each test every registered account is removed before the server stops. The helpers
 * chain: tap stores a password and opens the signing-in screen from the accounts list, signIn then
 * polls with waitFor until the account is signed in with its contacts, and choose runs an
 * account's context-menu item by its title. Several tests sign in two accounts and watch one
 * through the other's contact list.
 */
package im.mercury.android.msn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import im.mercury.android.msn.contactlist.ContactListActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import loopback.MessagingServer;
import loopback.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.AppContext;
import unnamed.PresenceStatus;
import unnamed.R;
import unnamed.ResourceNode;
import unnamed.StatusEditor;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

	/**
	 * Logins of two sample accounts the server is started with; public so other test classes can
	 * sign in with them.
	 */
	public static final String ALICE = "alice@example.test";
	public static final String BOB = "bob@example.test";

	MessagingServer server;

	@Before
	public void startServer() throws Exception {
		server = startSampleServer();
	}

	/**
	 * Public and static so other test classes share the same setup; the two properties are set
	 * before any sign-in so the account code connects to this server.
	 */
	public static MessagingServer startSampleServer() throws Exception {
		MessagingServer server = MessagingServer.withSampleAccounts().start();
		System.setProperty("messaging.host", server.getHost());
		System.setProperty("messaging.port", String.valueOf(server.getPort()));
		return server;
	}

	@After
	public void stopServer() {
		removeAccounts();
		server.stop();
	}

	/**
	 * The registry is reached through static calls, so without this loop accounts from one test
	 * would still be listed in the next.
	 */
	public static void removeAccounts() {
		for (String id : AccountRegistry.getAccountIds()) {
			AccountRegistry.remove(id);
		}
	}

	/**
	 * Makes at most 200 tries 50 ms apart, about ten seconds of sleeping, then fails with no
	 * message. Each try first runs what is queued on the main looper, so work posted there is done
	 * before the condition is read.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail();
	}

	/**
	 * The password and "remember" flag are written to the account's store before its row is
	 * clicked. The helper asserts that the click started SigningInActivity and builds that screen
	 * from the same intent.
	 */
	static SigningInActivity tap(String id, String password) {
		AppContext account = AccountRegistry.getContext(id);
		account.getStore().setProperty("password", password);
		account.getStore().setBoolean("remember", true);
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, row(accounts, id), 0);
		Intent next = shadowOf(accounts).getNextStartedActivity();
		assertEquals(SigningInActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SigningInActivity.class, next).setup().get();
	}

	/**
	 * Linear scan of the adapter by item equality; returns -1 when the id is not listed.
	 */
	static int row(AccountsActivity accounts, String id) {
		for (int i = 0; i < accounts.listView.getAdapter().getCount(); i++) {
			if (id.equals(accounts.listView.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Signed-in alone is not enough: the wait also needs the session to hold two contacts, the
	 * size of the sample roster here.
	 */
	public static SigningInActivity signIn(String id, String password) throws InterruptedException {
		SigningInActivity screen = tap(id, password);
		AppContext account = screen.account;
		waitFor(() -> account.isSignedIn() && account.getSession().getContacts().size() == 2);
		return screen;
	}

	/**
	 * Builds a fresh accounts screen and fills a ContextMenuBuilder through the list's own
	 * context-menu listener, using menu info for that account's row. The first item whose title
	 * matches, at the top level or one submenu deep, is invoked. The activity is returned so
	 * callers can read the intent it started, and an AssertionError is thrown when no title
	 * matches.
	 */
	static AccountsActivity choose(String id, String title) {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		ContextMenuBuilder menu = new ContextMenuBuilder(accounts);
		int row = row(accounts, id);
		shadowOf(accounts.listView).getOnCreateContextMenuListener().onCreateContextMenu(menu, accounts.listView,
				new AdapterView.AdapterContextMenuInfo(null, row, row));
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle())) {
				((MenuItemImpl) item).invoke();
				return accounts;
			}
			for (int j = 0; item.hasSubMenu() && j < item.getSubMenu().size(); j++) {
				if (title.equals(item.getSubMenu().getItem(j).getTitle())) {
					((MenuItemImpl) item.getSubMenu().getItem(j)).invoke();
					return accounts;
				}
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/**
	 * Clicks the view at index 2 under the sign-in button's parent; the tests show this ends the
	 * account's session and finishes the screen.
	 */
	static void stop(SigningInActivity screen) {
		((ViewGroup) screen.signInButton.getParent()).getChildAt(2).performClick();
	}

	static ResourceNode contact(SigningInActivity screen, String id) {
		return screen.account.getSession().findContact(id);
	}

	/**
	 * Only Alice is signed in, so Bob is listed but offline. The contact list shows three rows:
	 * one group row and the two contacts.
	 */
	@Test
	public void signInHoldsContacts() throws Exception {
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		ResourceNode bob = contact(alice, BOB);
		assertEquals("Bob", bob.getDisplayName());
		assertEquals(PresenceStatus.OFFLINE, bob.getState());
		assertTrue(server.isSignedIn(ALICE));
		// a tap on the signed-in account opens its contact list
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, row(accounts, ALICE), 0);
		Intent next = shadowOf(accounts).getNextStartedActivity();
		ListView contacts = Robolectric.buildActivity(ContactListActivity.class, next).setup().get().findViewById(31);
		// the row of their group, then the two contacts
		assertEquals(3, contacts.getAdapter().getCount());
	}

	/**
	 * The server answers slowly here, and the test waits for the password dialog before checking
	 * the session. After the session ends the account still reports online, and the dialog's
	 * positive button opens the SigninActivity form.
	 */
	@Test
	public void wrongPasswordAsksForItAgain() throws Exception {
		server.setLatency(300);
		SigningInActivity alice = tap(ALICE, "wrong");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// the session ends: the account is idle and does not try the same password once more
		waitFor(() -> !alice.account.getSession().isActive());
		assertTrue(alice.account.isOnline());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent form = shadowOf(alice).getNextStartedActivity();
		assertEquals(SigninActivity.class.getName(), form.getComponent().getClassName());
	}

	/**
	 * Bob signs in second and watches Alice's state in his own list. The document count is taken
	 * before the second pick, so index sent is the first document sent after it.
	 */
	@Test
	public void statusChangeIsSeenByContact() throws Exception {
		signIn(ALICE, "alice-pw");
		SigningInActivity bob = signIn(BOB, "bob-pw");
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.ONLINE);
		choose(ALICE, "Busy");
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.BUSY);
		// a second pick sends one presence document, with the new status
		int sent = server.getDocuments(ALICE).size();
		choose(ALICE, "Be right back");
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.BE_RIGHT_BACK);
		List documents = server.getDocuments(ALICE);
		assertEquals(sent + 1, documents.size());
		assertTrue(((String) documents.get(sent)).contains("Be right back"));
	}

	@Test
	public void nameIsSeenByContact() throws Exception {
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		SigningInActivity bob = signIn(BOB, "bob-pw");
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.ONLINE);
		// a change of the account's settings while signed in sends its name again, when its name switch is on (no
		// screen shows that switch); the name the code sends is the login until the status editor sets another
		alice.account.getStore().nickOption.setValue("true");
		waitFor(() -> ALICE.equals(contact(bob, ALICE).getDisplayName()));
	}

	/**
	 * Row 0 of the accounts list opens the empty form; saving the name and password starts the
	 * signing-in screen, which completes the same wait as signIn.
	 */
	@Test
	public void savingTheFormSignsIn() throws Exception {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, 0, 0);
		SigninActivity form = Robolectric.buildActivity(SigninActivity.class, shadowOf(accounts).getNextStartedActivity())
				.setup().get();
		form.nameInput.setText(ALICE);
		form.passwordInput.setText("alice-pw");
		form.saveButton.performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(SigningInActivity.class.getName(), next.getComponent().getClassName());
		AppContext account = Robolectric.buildActivity(SigningInActivity.class, next).setup().get().account;
		waitFor(() -> account.isSignedIn() && account.getSession().getContacts().size() == 2);
		assertTrue(server.isSignedIn(ALICE));
	}

	/**
	 * Row 0 of the status editor sets the name and row 1 sets the message. Each must reach the
	 * other side and show in the row's text, and the message must raise exactly one new toast. The
	 * report log must hold no ClassCastException afterwards.
	 */
	@Test
	public void nameAndMessageFromStatusEditor() throws Exception {
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		SigningInActivity bob = signIn(BOB, "bob-pw");
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.ONLINE);
		alice.account.getStore().nickOption.setValue("true");
		AccountsActivity accounts = choose(ALICE, RuntimeEnvironment.getApplication().getString(R.string.status_editor_title));
		StatusEditor editor = Robolectric.buildActivity(StatusEditor.class, shadowOf(accounts).getNextStartedActivity())
				.setup().get();
		type(editor, 0, "Alice Smith");
		waitFor(() -> "Alice Smith".equals(contact(bob, ALICE).getDisplayName()));
		waitFor(() -> row(editor, 0).endsWith(": Alice Smith"));
		int toasts = ShadowToast.shownToastCount();
		type(editor, 1, "Out walking");
		waitFor(() -> "Out walking".equals(server.getMessage(ALICE)));
		waitFor(() -> row(editor, 1).endsWith(": Out walking") && ShadowToast.shownToastCount() == toasts + 1);
		assertFalse(read(log()).contains("ClassCastException"));
	}

	/**
	 * Reads the text of child number row under the first child of the activity's content view.
	 */
	static String row(StatusEditor editor, int row) {
		return ((TextView) ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(row)).getText().toString();
	}

	/**
	 * Clicks the row, writes into the EditText of the newest dialog, confirms, and drains the main
	 * looper so the change is applied before the caller waits.
	 */
	static void type(StatusEditor editor, int row, String text) {
		((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Ending Bob's session through his own screen must turn him offline in Alice's list.
	 */
	@Test
	public void contactGoesOffline() throws Exception {
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		SigningInActivity bob = signIn(BOB, "bob-pw");
		waitFor(() -> contact(alice, BOB).getState() == PresenceStatus.ONLINE);
		stop(bob);
		waitFor(() -> contact(alice, BOB).getState() == PresenceStatus.OFFLINE);
	}

	/**
	 * The session ends on the server, the account becomes inactive, and the signing-in screen
	 * finishes.
	 */
	@Test
	public void signOutFromSigningInScreen() throws Exception {
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		stop(alice);
		waitFor(() -> !server.isSignedIn(ALICE));
		assertFalse(alice.account.isActive());
		assertTrue(alice.isFinishing());
	}

	/**
	 * The account falls back to signing in, and its session is left unconnected.
	 */
	@Test
	public void serverEndsSession() throws Exception {
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		server.endSession(ALICE);
		// every command name is "": the end line is read as a presence line, and the connection is taken as lost
		waitFor(() -> alice.account.isSigningIn());
		assertFalse(alice.account.getSession().isConnected());
	}

	/**
	 * The interval is set after sign-in; server.drop cuts only the connection.
	 */
	@Test
	public void droppedConnectionSignsInAgain() throws Exception {
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		// the seconds between tries (AppSettings.getInterval)
		AppSettings.forAccount(ALICE).setProperty("reconnect.interval", "1");
		server.drop(ALICE);
		// the account keeps its signed-in state while it waits to try again; its connection is gone
		waitFor(() -> !alice.account.getSession().isConnected());
		waitFor(() -> alice.account.isSignedIn() && alice.account.getSession().isConnected());
		assertTrue(server.isSignedIn(ALICE));
	}

	/**
	 * A web-services stub bound to the same server is set as the service URL for this test only.
	 * The finally block removes the URL and stops the stub so later tests never reach it. Contact
	 * sync must write an IllegalArgumentException to the report log, with frames in SyncController
	 * and RemoteUrlTask.
	 */
	@Test
	public void contactSyncStopsAtHiddenAddress() throws Exception {
		WebServices services = new WebServices(server).start();
		AppConfig.SERVICE_URL.setString(services.getUrl());
		try {
			signIn(ALICE, "alice-pw");
			File log = log();
			waitFor(() -> read(log).contains("at unnamed.SyncController.<init>"));
			String report = read(log);
			assertTrue(report, report.contains("java.lang.IllegalArgumentException"));
			assertTrue(report, report.contains("at unnamed.RemoteUrlTask.<init>"));
		} finally {
			AppConfig.SERVICE_URL.remove();
			services.stop();
		}
	}

	/**
	 * report.log goes in the external files folder when the app has one, and in the internal files
	 * folder otherwise.
	 */
	static File log() {
		Context app = RuntimeEnvironment.getApplication();
		return new File(app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getFilesDir(), "report.log");
	}

	/**
	 * Returns "" for a missing file, so waitFor keeps polling until the log appears; an
	 * IOException fails the test.
	 */
	static String read(File file) {
		try {
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
