package im.mercury.android.msn.account;

import static im.mercury.android.msn.account.MessagingTest.ALICE;
import static im.mercury.android.msn.account.MessagingTest.BOB;
import static im.mercury.android.msn.account.MessagingTest.signIn;
import static im.mercury.android.msn.account.MessagingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationActivity;
import im.mercury.android.msn.convo.ConversationHandle;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContext;
import unnamed.ResourceNode;

/**
 * The conversation jobs of issue 12, each run from the accounts screen with two accounts of the
 * stand-in server (stubs/loopback) signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

	MessagingServer server;
	AppContext alice;
	AppContext bob;

	@Before
	public void signInBoth() throws Exception {
		server = MessagingServer.withSampleAccounts().start();
		System.setProperty("messaging.host", server.getHost());
		System.setProperty("messaging.port", String.valueOf(server.getPort()));
		alice = signIn(ALICE, "alice-pw").account;
		bob = signIn(BOB, "bob-pw").account;
	}

	@After
	public void stopServer() {
		for (String id : AccountRegistry.getAccountIds()) {
			AccountRegistry.remove(id);
		}
		server.stop();
	}

	/** Opens the account's contact list from the accounts screen and taps the contact's row: the conversation screen opens. */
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
		return Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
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
}
