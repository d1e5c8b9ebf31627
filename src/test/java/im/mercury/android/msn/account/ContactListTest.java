/*
 * Robolectric tests of the contact list screen against a local MessagingServer that each test
 * builds from the sample accounts plus Zoe. Each test signs accounts in and opens
 * ContactListActivity through a fresh accounts screen. It then drives the list as a user would:
 * menus picked by item index, dialogs filled through answer, keys and touch events. Results are
 * read back from the rows the list lays out, from the dialogs and intents left on shadows, and
 * from the server's record of contacts and sign-ins. Reopening builds a new activity, which is how
 * the tests see what the list keeps between openings. The tear-down removes every account and
 * stops the server.
 */
package im.mercury.android.msn.account;

import static im.mercury.android.msn.account.MessagingTest.ALICE;
import static im.mercury.android.msn.account.MessagingTest.BOB;
import static im.mercury.android.msn.account.MessagingTest.contact;
import static im.mercury.android.msn.account.MessagingTest.row;
import static im.mercury.android.msn.account.MessagingTest.signIn;
import static im.mercury.android.msn.account.MessagingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import im.mercury.android.core.HelpActivity;
import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GlobalSettings;
import unnamed.AppContext;
import unnamed.ContactEntry;
import unnamed.ContactItemFactory;
import unnamed.GroupNode;
import unnamed.PresenceStatus;
import unnamed.Pager;
import unnamed.PagerTitleStrip;
import unnamed.ResourceNode;
import unnamed.StatusEditor;
import unnamed.ConversationItem;
import unnamed.TransportKind;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

	/**
	 * Carol is a sample account in Alice's list that signs in with carol-pw; Zoe, added in
	 * startServer, is in Alice's list only once a test adds her.
	 */
	static final String CAROL = "carol@example.test";
	static final String ZOE = "zoe@example.test";
	// the items of a contact's menu, in order (ContactContextMenuListener, ContactListContextMenu, ContactRowMenus)
	static final int OPEN = 0, STATUS = 2, PROFILE = 3, REMOVE = 4, BLOCK = 5, COPY = 7, ALIAS = 8, HIDE = 9,
			DELETE = 10, OFFLINE = 11;

	MessagingServer server;

	@Before
	public void startServer() throws Exception {
		// A new server each test, so contacts, aliases and blocks changed by one test do not carry
		// into the next.
		server = MessagingServer.withSampleAccounts();
		server.addAccount(ZOE, "zoe-pw", "Zoe");
		server.start();
		// Set after start, once the port is known, and before any test signs in.
		System.setProperty("messaging.host", server.getHost());
		System.setProperty("messaging.port", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		// Every account is removed before the server stops, so the next test starts with an empty
		// AccountRegistry.
		for (String id : AccountRegistry.getAccountIds()) {
			AccountRegistry.remove(id);
		}
		server.stop();
	}

	public static ContactListActivity open(String id, String password) throws InterruptedException {
		signIn(id, password);
		return reopen(id);
	}

	/**
	 * Each call clicks the account's row on a new accounts screen and builds a new list from the
	 * intent that click starts; earlier lists are left as they were.
	 */
	static ContactListActivity reopen(String id) {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, row(accounts, id), 0);
		Intent next = shadowOf(accounts).getNextStartedActivity();
		return Robolectric.buildActivity(ContactListActivity.class, next).setup().get();
	}

	static ListView contacts(ContactListActivity list) {
		// The contact ListView; the tests below find the recent tab's list as 71 and the account
		// switcher as 61.
		return list.findViewById(31);
	}

	static List<String> rows(ContactListActivity list) {
		// Idles first so updates posted by sign-ins or dialogs reach the view; only laid-out
		// children are read, and each must be a TextView. A freshly opened Alice gives " (2)",
		// "Bob - Offline", "Carol - Offline".
		shadowOf(Looper.getMainLooper()).idle();
		ListView view = contacts(list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < view.getChildCount(); i++) {
			rows.add(((TextView) view.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	static int rowOf(ListView view, Object item) {
		// The adapter position counts the group row, so Bob on a fresh list gives 1; this is the
		// row choose expects.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (item.equals(view.getAdapter().getItem(i))) {
				return i;
			}
		}
		throw new AssertionError("no row " + item);
	}

	static void choose(ListView view, int row, int item) {
		// Builds the context menu as a long press would, with the row as both position and id,
		// then invokes the item at that index, which is what the constants count.
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		shadowOf(view).getOnCreateContextMenuListener().onCreateContextMenu(menu, view,
				new AdapterView.AdapterContextMenuInfo(null, row, row));
		((MenuItemImpl) menu.getItem(item)).invoke();
	}

	// a contact's message as EventDispatcher.notifyEntry hands it on, to its conversation and the account's listeners
	// (on the wire its command name is hidden and MessageHandler.handleDisplay's first branch only logs it)
	static void receive(AppContext account, ResourceNode contact, String text, Date date) {
		// The message is built for the account's session, handed to the contact's conversation,
		// which getItem returns, then dispatched as PROCESSED to the account's listeners.
		ContactEntry message = new ContactEntry(account.getSession(), contact);
		message.setMessage(text);
		message.setDate(date);
		account.getConversations().getItem(contact).handleEntry(message);
		account.dispatchEvent(TransportKind.PROCESSED, contact, message);
	}

	static void answer(String text) {
		// The latest dialog's view must be an EditText; the idle after the click runs what the
		// positive button posted.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void contactsShowUnderTheirGroupAndSortByStatus() throws Exception {
		ContactListActivity alice = open(ALICE, "alice-pw");
		// groups arrive in a payload with a hidden command name: every contact is in the one row of no group
		assertTrue(contacts(alice).getAdapter().getItem(0) instanceof GroupNode);
		// The group row counts its two contacts; both read Offline because only Alice is signed
		// in.
		assertEquals(List.of(" (2)", "Bob - Offline", "Carol - Offline"), rows(alice));
		signIn(CAROL, "carol-pw");
		waitFor(() -> contact(alice, CAROL).getState() == PresenceStatus.ONLINE);
		alice.showSortDialog();
		AlertDialog sort = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 1 puts the online Carol first; item 0, clicked below on the same dialog, brings Bob
		// back first.
		shadowOf(sort).clickOnItem(1);
		// the open list is not told (start() stops before it listens): opened again, it shows the sort it keeps
		assertEquals(List.of(" (2)", "Carol - Online", "Bob - Offline"), rows(reopen(ALICE)));
		shadowOf(sort).clickOnItem(0);
		// Index 1 is the first contact row, after the group row.
		assertEquals("Bob - Offline", rows(reopen(ALICE)).get(1));
	}

	static ResourceNode contact(ContactListActivity list, String id) {
		return list.getAccount().getSession().findContact(id);
	}

	@Test
	public void searchFiltersTheListAndBackBringsItBack() throws Exception {
		ContactListActivity alice = open(ALICE, "alice-pw");
		Menu menu = new MenuBuilder(alice);
		// Options item 1 opens the search bar; view 41 is its field, and "car" matches only Carol.
		alice.onCreateOptionsMenu(menu);
		((MenuItemImpl) menu.getItem(1)).invoke();
		((EditText) alice.findViewById(41)).setText("car");
		// the search key closes the bar; the filter stays when the list is opened again
		alice.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		ContactListActivity again = reopen(ALICE);
		assertEquals(List.of(" (1)", "Carol - Offline"), rows(again));
		// the search key opens the bar again, back closes it and drops the filter
		again.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With the bar open, back closes the bar instead of finishing the activity.
		assertFalse(again.isFinishing());
		// Three rows again: the group row and both contacts.
		assertEquals(3, rows(reopen(ALICE)).size());
	}

	@Test
	public void optionsMenuOpensSortSettingsAndHelp() throws Exception {
		ContactListActivity alice = open(ALICE, "alice-pw");
		Menu menu = new MenuBuilder(alice);
		assertTrue(alice.onCreateOptionsMenu(menu));
		// Five items, by index: sort, search, settings, help and clear, as the invocations here
		// and in the search test show.
		assertEquals(5, menu.size());
		((MenuItemImpl) menu.getItem(0)).invoke();
		// The sort dialog offers three choices.
		assertEquals(3, shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getItems().length);
		((MenuItemImpl) menu.getItem(2)).invoke();
		assertEquals(Intent.ACTION_APPLICATION_PREFERENCES, shadowOf(alice).getNextStartedActivity().getAction());
		((MenuItemImpl) menu.getItem(3)).invoke();
		assertEquals(HelpActivity.class.getName(), shadowOf(alice).getNextStartedActivity().getComponent().getClassName());
		// clear closes the conversations
		alice.getAccount().getConversations().getItem(contact(alice, BOB));
		((MenuItemImpl) menu.getItem(4)).invoke();
		// A conversation with Bob was opened just before clear, so zero conversations shows clear
		// removed it.
		assertEquals(0, alice.getAccount().getConversations().getAllItems().length);
	}

	@Test
	public void contactMenuCopiesSetsStatusOpensProfileAndGoesOffline() throws Exception {
		ContactListActivity alice = open(ALICE, "alice-pw");
		int bob = rowOf(contacts(alice), contact(alice, BOB));
		choose(contacts(alice), bob, COPY);
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts Alice's own address on the clipboard, not the chosen contact's.
		assertEquals(ALICE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		choose(contacts(alice), bob, PROFILE);
		assertEquals(StatusEditor.class.getName(), shadowOf(alice).getNextStartedActivity().getComponent().getClassName());
		// The status entries sit in a submenu that choose cannot reach, so the menu is built by
		// hand; submenu item 1 sets busy.
		ContextMenuBuilder menu = new ContextMenuBuilder(alice);
		shadowOf(contacts(alice)).getOnCreateContextMenuListener().onCreateContextMenu(menu, contacts(alice),
				new AdapterView.AdapterContextMenuInfo(null, bob, bob));
		((MenuItemImpl) menu.getItem(STATUS).getSubMenu().getItem(1)).invoke();
		waitFor(() -> alice.getAccount().getSession().getCurrentStatus() == PresenceStatus.BUSY);
		// go offline, then sign in again from the accounts screen
		choose(contacts(alice), bob, OFFLINE);
		waitFor(() -> !server.isSignedIn(ALICE) && !alice.getAccount().isSignedIn());
		signIn(ALICE, "alice-pw");
		assertTrue(server.isSignedIn(ALICE));
	}

	@Test
	public void addRenameAndDeleteContacts() throws Exception {
		ContactListActivity alice = open(ALICE, "alice-pw");
		// the group row's menu (add a contact, delete the group) adds a contact: a blank address is refused with a
		// message, a known one is in both lists
		int toasts = ShadowToast.shownToastCount();
		// Row 0 is the group row; its item 0 adds a contact, its item 1 deletes the group.
		choose(contacts(alice), 0, 0);
		answer(" ");
		// The blank address is refused with exactly one toast, counted from before the attempt.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		choose(contacts(alice), 0, 0);
		answer(ZOE);
		waitFor(() -> contact(alice, ZOE) != null);
		// The add is mutual on the server: each account holds the other.
		assertTrue(server.hasContact(ALICE, ZOE) && server.hasContact(ZOE, ALICE));
		ContactListActivity list = reopen(ALICE);
		// Zoe sorts after Carol and the group count rises to 3.
		assertEquals(List.of(" (3)", "Bob - Offline", "Carol - Offline", "Zoe - Offline"), rows(list));
		// deleting the group is refused while it holds contacts: a dialog with one button
		choose(contacts(list), 0, 1);
		AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The refusal dialog hides its negative button; its positive button only dismisses it,
		// leaving all four rows.
		assertEquals(View.GONE, refused.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(4, rows(reopen(ALICE)).size());
		// a new name for Bob
		choose(contacts(list), rowOf(contacts(list), contact(list, BOB)), ALIAS);
		// The alias dialog starts with the current name.
		assertEquals("Bob", ((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).getText().toString());
		answer("Bobby");
		waitFor(() -> "Bobby".equals(contact(list, BOB).getDisplayName()));
		// delete Carol, after the confirm dialog
		choose(contacts(list), rowOf(contacts(list), contact(list, CAROL)), DELETE);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Carol goes on the server only after the confirm dialog's positive button.
		waitFor(() -> !server.hasContact(ALICE, CAROL));
		// offline and signed in again: the stand-in gives the new name back
		choose(contacts(list), rowOf(contacts(list), contact(list, BOB)), OFFLINE);
		waitFor(() -> !server.isSignedIn(ALICE));
		// Signed in again, the list comes from the server: Bob keeps his alias and Carol stays
		// deleted.
		assertEquals(List.of(" (2)", "Bobby - Offline", "Zoe - Offline"), rows(open(ALICE, "alice-pw")));
	}

	@Test
	public void recentTabShowsContactChattedWith() throws Exception {
		// The recent tab and the pager are used only in tests that set the tabbed layout before
		// opening the list.
		GlobalSettings.TABBED_LAYOUT.setBoolean(true);
		ContactListActivity alice = open(ALICE, "alice-pw");
		ResourceNode bob = contact(alice, BOB);
		receive(alice.getAccount(), bob, "Hi Alice", new Date());
		// One received message is enough to put Bob on the recent tab.
		ListView recent = alice.findViewById(71);
		assertEquals(1, recent.getAdapter().getCount());
		assertEquals(bob, recent.getAdapter().getItem(0));
		// Child 1 of the row holds the texts: the name inside the first child group, the last
		// message below it.
		ViewGroup row = (ViewGroup) recent.getAdapter().getView(0, null, recent);
		ViewGroup texts = (ViewGroup) row.getChildAt(1);
		assertEquals("Bob", ((TextView) ((ViewGroup) texts.getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("Hi Alice", ((TextView) texts.getChildAt(1)).getText().toString());
		// its menu: open, details, hide, received files, delete; details shows the contact
		ContextMenuBuilder menu = new ContextMenuBuilder(alice);
		shadowOf(recent).getOnCreateContextMenuListener().onCreateContextMenu(menu, recent,
				new AdapterView.AdapterContextMenuInfo(null, 0, 0));
		assertEquals(5, menu.size());
		((MenuItemImpl) menu.getItem(1)).invoke();
		// Item 1 is details; its dialog has the name as title and the address and status on their
		// own lines.
		assertEquals("Bob", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(BOB + "\nOffline\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// a tap opens the conversation
		recent.performItemClick(null, 0, 0);
		assertEquals(ConversationActivity.class.getName(), shadowOf(alice).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void swipesMoveBetweenPagesAndAccounts() throws Exception {
		GlobalSettings.TABBED_LAYOUT.setBoolean(true);
		signIn(BOB, "bob-pw");
		ContactListActivity alice = open(ALICE, "alice-pw");
		View.OnTouchListener swipe = shadowOf(contacts(alice)).getOnTouchListener();
		long at = SystemClock.uptimeMillis();
		// Bob's account is before Alice's (AccountRegistry.getAccountIds): a swipe to the right shows it
		float[] xs = { 20, 120, 260, 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < xs.length; i++) {
			swipe.onTouch(contacts(alice), MotionEvent.obtain(at, at + 15 * i, actions[i], xs[i], 100, 0));
		}
		// The swipe starts a new list for Bob rather than moving within Alice's.
		Intent next = shadowOf(alice).getNextStartedActivity();
		assertEquals(ContactListActivity.class.getName(), next.getComponent().getClassName());
		// the account's id goes under the hidden extra key ""
		assertEquals(BOB, next.getStringExtra(""));

		// the tabs: a drag on the title strip moves the pages, and taps beside its middle title go on from
		// the page the strip follows (own status page 0, contacts 1, recent 2)
		Pager pager = find(alice.getWindow().getDecorView(), Pager.class);
		PagerTitleStrip strip = find(alice.getWindow().getDecorView(), PagerTitleStrip.class);
		// Positions are fractions of the strip's width, so the checks hold for any laid-out size;
		// w > 0 shows layout happened.
		float w = strip.getWidth(), y = strip.getHeight() / 2f;
		assertTrue(w > 0);
		// For w = 480 the drag runs 432, 336, 144, 48: leftward across most of the strip.
		float[] drag = { w * .9f, w * .7f, w * .3f, w * .1f };
		for (int i = 0; i < drag.length; i++) {
			strip.dispatchTouchEvent(MotionEvent.obtain(at, at + 15 * i, actions[i], drag[i], y, 0));
		}
		assertEquals(1, pager.getCurrentPage());
		// Page 1 sits scrolled by one strip width, within a pixel, so each page is as wide as the
		// strip.
		assertEquals(w, pager.getScrollX(), 1f);
		// A tap near the right edge goes one page forward, one near the left edge one page back.
		tap(strip, w * .95f, y);
		assertEquals(2, pager.getCurrentPage());
		tap(strip, w * .05f, y);
		assertEquals(1, pager.getCurrentPage());
	}

	static void tap(View view, float x, float y) {
		// Down and up at one point, 50 ms apart with no move, so it reads as a tap, not a drag.
		long at = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static <T extends View> T find(View view, Class<T> kind) {
		// Depth-first, returning the first view of the class in child order, or null.
		if (kind.isInstance(view)) {
			return kind.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), kind);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void switcherListsSignedInAccountsAndTheirConversations() throws Exception {
		signIn(BOB, "bob-pw");
		ContactListActivity alice = open(ALICE, "alice-pw");
		alice.getAccount().getConversations().getItem(contact(alice, BOB));
		// the picker (ContactListSwitcher) is built in create(); its adapter reads the accounts on each change
		ListView switcher = alice.findViewById(61);
		((BaseAdapter) switcher.getAdapter()).notifyDataSetChanged();
		// After notifyDataSetChanged the adapter re-reads: Bob's account, Alice's account, then
		// the conversation with Bob.
		assertEquals(3, switcher.getAdapter().getCount());
		assertEquals(BOB, ((ContactItemFactory) switcher.getAdapter().getItem(0)).getContact().getId());
		assertEquals(ALICE, ((ContactItemFactory) switcher.getAdapter().getItem(1)).getContact().getId());
		ConversationItem chat = (ConversationItem) switcher.getAdapter().getItem(2);
		assertEquals(contact(alice, BOB), chat.getConversation().getContact());
		// its row shows the contact's name
		assertEquals("Bob", ((TextView) switcher.getAdapter().getView(2, null, switcher)).getText().toString());

		// Picking another account starts its list, with Bob's id in the extra.
		switcher.performItemClick(null, 0, 0);
		Intent next = shadowOf(alice).getNextStartedActivity();
		assertEquals(ContactListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(BOB, next.getStringExtra(""));
		// Picking a conversation opens it.
		switcher.performItemClick(null, 2, 0);
		assertEquals(ConversationActivity.class.getName(), shadowOf(alice).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blockAndHideContacts() throws Exception {
		GlobalSettings.TABBED_LAYOUT.setBoolean(true);
		ContactListActivity alice = open(ALICE, "alice-pw");
		// BLOCK toggles: chosen once it blocks Bob, chosen again below it unblocks him.
		choose(contacts(alice), rowOf(contacts(alice), contact(alice, BOB)), BLOCK);
		assertTrue(contact(alice, BOB).isBlocked());
		// Bob sees Alice offline while she is blocking him; the block is still there at her next sign-in
		ContactListActivity bob = open(BOB, "bob-pw");
		assertEquals(PresenceStatus.OFFLINE, contact(bob, ALICE).getState());
		choose(contacts(alice), rowOf(contacts(alice), contact(alice, BOB)), OFFLINE);
		waitFor(() -> !server.isSignedIn(ALICE));
		ContactListActivity list = open(ALICE, "alice-pw");
		// Alice has signed in again and still blocks Bob: his row reads Blocked instead of a
		// status.
		assertEquals(List.of(" (2)", "Bob - Blocked", "Carol - Offline"), rows(list));
		// Bob sees Alice online once she unblocks him
		choose(contacts(list), rowOf(contacts(list), contact(list, BOB)), BLOCK);
		// Bob's account, still signed in, sees the unblock.
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.ONLINE);
		assertFalse(contact(list, BOB).isBlocked());
		// Carol, written to, is hidden from the list (at the stand-in too); her conversation's row on the recent tab
		// shows her again
		choose(contacts(list), rowOf(contacts(list), contact(list, CAROL)), OPEN);
		// The conversation is built from the intent OPEN started; sending a message puts Carol on
		// the recent tab.
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		chat.inputField.setText("Hi Carol");
		chat.sendButton.performClick();
		choose(contacts(list), rowOf(contacts(list), contact(list, CAROL)), HIDE);
		waitFor(() -> server.isHidden(ALICE, CAROL));
		ContactListActivity hidden = reopen(ALICE);
		// Only Bob is left, online since he is still signed in.
		assertEquals(List.of(" (1)", "Bob - Online"), rows(hidden));
		// Item 2 of the recent tab's menu is hide; chosen on the hidden Carol, it shows her again,
		// at the server too.
		choose(hidden.findViewById(71), 0, 2);
		waitFor(() -> !server.isHidden(ALICE, CAROL));
		assertEquals(3, rows(reopen(ALICE)).size());
	}
}
