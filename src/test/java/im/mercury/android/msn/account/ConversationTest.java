package im.mercury.android.msn.account;

import static im.mercury.android.msn.account.MessagingTest.ALICE;
import static im.mercury.android.msn.account.MessagingTest.BOB;
import static im.mercury.android.msn.account.MessagingTest.signIn;
import static im.mercury.android.msn.account.MessagingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import android.widget.TextView;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationActivity;
import im.mercury.android.msn.convo.ConversationHandle;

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
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.GlobalSettings;
import unnamed.AppContext;
import unnamed.ChatSession;
import unnamed.ConvoMessage;
import unnamed.EventType;
import unnamed.FieldMode;
import unnamed.MessageDetails;
import unnamed.MessageRowView;
import unnamed.RequestEnvelope;
import unnamed.ResourceNode;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

	MessagingServer server;
	AppContext alice;
	AppContext bob;
	static final List<ConversationActivity> screens = new ArrayList<>();

	@Before
	public void signInBoth() throws Exception {
		server = MessagingTest.startSampleServer();
		alice = signIn(ALICE, "alice-pw").account;
		bob = signIn(BOB, "bob-pw").account;
	}

	@After
	public void stopServer() {
		// the chats' timers end with their screens
		for (ConversationActivity screen : screens) {
			screen.chat.close();
		}
		screens.clear();
		MessagingTest.removeAccounts();
		server.stop();
	}

	static ConversationActivity openChat(AppContext account, String contact) {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, MessagingTest.row(accounts, account.getId()), 0);
		ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, shadowOf(accounts).getNextStartedActivity()).setup().get();
		ListView contacts = list.findViewById(31);
		for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
			Object row = contacts.getAdapter().getItem(i);
			if (row instanceof ResourceNode && contact.equals(((ResourceNode) row).getAddress())) {
				contacts.performItemClick(null, i, i);
			}
		}
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
		ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
		screens.add(screen);
		return screen;
	}

	@Test
	public void contactRowOpensConversation() {
		ConversationActivity screen = openChat(alice, BOB);
		ResourceNode contact = alice.findContact(BOB);
		assertEquals(contact.getPath(), screen.getTitle().toString());
		ConversationHandle conversation = screen.chat.conversation;
		assertTrue(alice.getConversations().hasItemFor(contact));
		assertEquals(BOB, conversation.getAddress());
		assertEquals(0, screen.messageList.getAdapter().getCount());
	}

	static void settle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static String bodyOf(ConversationActivity screen, int row) {
		MessageRowView view = (MessageRowView) screen.messageList.getAdapter().getView(row, null, screen.messageList);
		return ((TextView) ((ViewGroup) view.getChildAt(view.getChildCount() - 1)).getChildAt(0)).getText().toString();
	}

	@Test
	public void sentMessageShowsAndReachesContact() throws Exception {
		ConversationActivity screen = openChat(alice, BOB);
		int before = bob.getSession().messageCount;
		// an empty field sends nothing
		screen.inputField.setText("  ");
		screen.sendButton.performClick();
		assertEquals(0, screen.messageList.getAdapter().getCount());
		screen.inputField.setText("Hello Bob, see https://example.test/x");
		screen.sendButton.performClick();
		assertEquals("", screen.inputField.getText().toString());
		settle();
		assertEquals(1, screen.messageList.getAdapter().getCount());
		assertEquals("Hello Bob, see https://example.test/x", bodyOf(screen, 0));
		screen.inputField.setText("and more");
		screen.sendButton.performClick();
		settle();
		// the second row of the same sender is a continuation: no header
		assertTrue(((ConvoMessage) screen.messageList.getAdapter().getItem(1)).isContinuation());
		// Bob's session reads the typing notice and the two messages the stand-in relays; the last message, read as
		// Bob's connection reads it, is Alice's and holds the text alone
		waitFor(() -> bob.getSession().messageCount >= before + 3 && server.getReceived(BOB).toString().contains("and more"));
		List received = server.getReceived(BOB);
		MessageDetails message = MessageDetails.parse((String) received.get(received.size() - 1));
		assertEquals(bob.findContact(ALICE), message.resolveNode(bob.getSession()));
		assertEquals("and more", message.getBody());
	}

	@Test
	public void typingNoticeShowsUntilItExpires() throws Exception {
		ConversationActivity aliceScreen = openChat(alice, BOB);
		ConversationActivity bobScreen = openChat(bob, ALICE);
		int before = bob.getSession().messageCount;
		aliceScreen.inputField.setText("H");
		// the stand-in relays Alice's typing notice to Bob's session
		waitFor(() -> bob.getSession().messageCount > before);
		// Bob's client stops the line at MessageHandler.handleDisplay (hidden command name); from the
		// event the handler would give for the line Bob's connection got (its sender is the one its From names),
		// the notice shows on Bob's screen and goes after nine seconds
		ResourceNode aliceNode = bob.findContact(ALICE);
		MessageDetails notice = MessageDetails.parse((String) server.getReceived(BOB).get(0));
		bob.getSession().getNotifier().notifyEvent(notice.getFrom(), notice.resolveNode(bob.getSession()), EventType.TYPING);
		settle();
		assertEquals(aliceNode.getPath(), bobScreen.typingView.getText().toString());
		for (int i = 0; i < 300 && bobScreen.typingView.getText().length() > 0; i++) {
			settle();
		}
		assertEquals("", bobScreen.typingView.getText().toString());
	}

	static String eventRow(ConversationActivity screen, int row) {
		ViewGroup view = (ViewGroup) screen.messageList.getAdapter().getView(row, null, screen.messageList);
		return ((TextView) view.getChildAt(1)).getText().toString();
	}

	@Test
	public void contactJoinsAndLeavesTheChat() throws Exception {
		ConversationActivity aliceScreen = openChat(alice, BOB);
		aliceScreen.inputField.setText("hi");
		aliceScreen.sendButton.performClick();
		int before = alice.getSession().messageCount;
		// Bob opens the chat (ChildEntry): the stand-in tells Alice that he joined
		openChat(bob, ALICE);
		waitFor(() -> alice.getSession().messageCount > before);
		// he signs out: the stand-in tells Alice that he left
		int joined = alice.getSession().messageCount;
		bob.getSession().setActive(false);
		waitFor(() -> alice.getSession().messageCount > joined);
		// Alice's client stops both notices at MessageHandler.handleDisplay (hidden command name); from the
		// events its handler would give, the chat shows a row for each and the title follows the members
		ResourceNode bobNode = alice.findContact(BOB);
		RequestEnvelope from = new RequestEnvelope(FieldMode.DEFAULT, BOB);
		alice.getSession().getNotifier().notifyEvent(from, bobNode, EventType.MEMBER_JOINED);
		settle();
		assertEquals(bobNode.getPath(), aliceScreen.getTitle().toString());
		assertEquals("ADDED - " + bobNode.getPath(), eventRow(aliceScreen, 1));
		alice.getSession().getNotifier().notifyEvent(from, bobNode, EventType.MEMBER_LEFT);
		settle();
		assertEquals("REMOVED - " + bobNode.getPath(), eventRow(aliceScreen, 2));
	}

	@Test
	public void messageMenuCopiesSharesOpensLinkAndMails() throws Exception {
		ConversationActivity screen = openChat(alice, BOB);
		String text = "See https://example.test/x";
		screen.inputField.setText(text);
		screen.sendButton.performClick();
		settle();
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		shadowOf(screen.messageList).getOnCreateContextMenuListener().onCreateContextMenu(menu, screen.messageList,
				new AdapterView.AdapterContextMenuInfo(null, 0, 0));
		// copy, share, the link of the text, mail
		assertEquals(4, menu.size());
		((MenuItemImpl) menu.getItem(0)).invoke();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		((MenuItemImpl) menu.getItem(1)).invoke();
		settle();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
		((MenuItemImpl) menu.getItem(2)).invoke();
		settle();
		assertEquals("https://example.test/x", shadowOf(screen).getNextStartedActivity().getDataString());
		((MenuItemImpl) menu.getItem(3)).invoke();
		settle();
		// the mail's extras have hidden keys (""): the body, put last, is what is left under it
		assertEquals(text, shadowOf(screen).getNextStartedActivity().getStringExtra(""));
	}

	static String rowText(ListView list, int row, int line, int view) {
		ViewGroup texts = (ViewGroup) ((ViewGroup) list.getAdapter().getView(row, null, list)).getChildAt(1);
		return ((TextView) (line == 0 ? ((ViewGroup) texts.getChildAt(0)).getChildAt(view) : texts.getChildAt(1))).getText().toString();
	}

	@Test
	public void recentTabShowsLatestConversationFirstAndReopensClosedOne() throws Exception {
		ConversationActivity screen = openChat(alice, BOB);
		ConversationActivity carol = openChat(alice, "carol@example.test");
		// the recent tab (the tabbed layout's third page) lists chats opened with no message newest first, with no time
		GlobalSettings.TABBED_LAYOUT.setBoolean(true);
		ListView recent = ContactListTest.reopen(ALICE).findViewById(71);
		assertEquals(List.of("Carol", "", "Bob"), List.of(rowText(recent, 0, 0, 0), rowText(recent, 0, 0, 1), rowText(recent, 1, 0, 0)));
		// Bob wrote an hour ago (as EventDispatcher.notifyEntry hands it on); Alice writes to Carol, then answers Bob
		Date written = new Date(System.currentTimeMillis() - 3600000);
		ContactListTest.receive(alice, alice.findContact(BOB), "Hi Alice", written);
		carol.inputField.setText("second");
		carol.sendButton.performClick();
		settle();
		screen.inputField.setText("first");
		screen.sendButton.performClick();
		settle();
		// the conversations, the one last sent in first, each with the time of its last message
		recent = ContactListTest.reopen(ALICE).findViewById(71);
		assertEquals(2, recent.getAdapter().getCount());
		assertEquals("Bob", rowText(recent, 0, 0, 0));
		assertEquals(ConversationHandle.formatTime(((ConvoMessage) screen.messageList.getAdapter().getItem(1)).getTimestamp()), rowText(recent, 0, 0, 1));
		assertEquals("Carol", rowText(recent, 1, 0, 0));
		assertEquals(ConversationHandle.formatTime(((ConvoMessage) carol.messageList.getAdapter().getItem(0)).getTimestamp()), rowText(recent, 1, 0, 1));
		// the close button (ActionTask) closes the conversation and the screen
		screen.closeButton.performClick();
		assertTrue(screen.isFinishing());
		assertTrue(screen.chat.conversation.isClosed());
		// the recent tab still holds Bob; a tap reopens the conversation with its history
		ContactListActivity list = ContactListTest.reopen(ALICE);
		recent = list.findViewById(71);
		assertEquals(alice.findContact(BOB), recent.getAdapter().getItem(0));
		recent.performItemClick(null, 0, 0);
		ConversationActivity reopened = Robolectric.buildActivity(ConversationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		settle();
		assertEquals(2, reopened.messageList.getAdapter().getCount());
		// clear the history: the chat's menu, then OK in its confirm dialog; Bob's row is his message's again, after Carol
		shadowOf(reopened).clickMenuItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, reopened.messageList.getAdapter().getCount());
		recent = ContactListTest.reopen(ALICE).findViewById(71);
		assertEquals(List.of("Carol", "Bob", ConversationHandle.formatTime(written)),
				List.of(rowText(recent, 0, 0, 0), rowText(recent, 1, 0, 0), rowText(recent, 1, 0, 1)));
	}

	@Test
	public void signedOutAccountSendsNothingAndKeepsItsHistory() throws Exception {
		ConversationActivity screen = openChat(alice, BOB);
		screen.inputField.setText("kept");
		screen.sendButton.performClick();
		settle();
		alice.getSession().setActive(false);
		waitFor(() -> !alice.isSignedIn());
		// the send button leaves the text in the field and adds no row
		screen.inputField.setText("not sent");
		screen.sendButton.performClick();
		assertEquals("not sent", screen.inputField.getText().toString());
		// ConfirmDeleteListener clears nothing while the account is signed out
		shadowOf(screen).clickMenuItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, screen.chat.conversation.getHistory().size());
	}

	@Test
	public void idleChatIsClosedByItsTimers() throws Exception {
		ConversationActivity screen = openChat(alice, BOB);
		ChatSession chat = screen.chat;
		// while the chat is open, the keep-alive (45 s) and the idle timer (60 s) wait
		assertTrue(chat.keepAlive.isStarted());
		assertTrue(chat.idleTimer.isStarted());
		// the idle timer's time is up: it stops, the report timer starts, a keep-alive goes out
		chat.idleTimer.run();
		assertFalse(chat.idleTimer.isStarted());
		assertTrue(chat.keepAliveTimer.isStarted());
		// a message starts the wait again
		screen.inputField.setText("still here");
		screen.sendButton.performClick();
		assertFalse(chat.keepAliveTimer.isStarted());
		assertTrue(chat.idleTimer.isStarted());
		// the report timer's time is up: the chat is closed, and so is its screen
		chat.idleTimer.run();
		chat.keepAliveTimer.run();
		settle();
		assertTrue(chat.conversation.isClosed());
		assertFalse(chat.keepAliveTimer.isStarted());
		assertTrue(screen.isFinishing());
	}
}
