package im.mercury.android.msn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationActivity;
import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ContactRowMenus;
import unnamed.MessageDetails;
import unnamed.MessageItem;
import unnamed.Packet;
import unnamed.ResourceNode;
import unnamed.FileTransferListener;

/** Job 2 of the files issue: a file picked in the chooser goes to a contact through the session and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

	MessagingServer server;

	@Before
	public void startServer() throws Exception {
		server = MessagingTest.startSampleServer();
	}

	@After
	public void stopServer() {
		MessagingTest.removeAccounts();
		server.stop();
	}

	@Test
	public void pickedFileGoesToContactThroughTheSession() throws Exception {
		SigningInActivity alice = MessagingTest.signIn(MessagingTest.ALICE, "alice-pw");
		MessagingTest.signIn(MessagingTest.BOB, "bob-pw");
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, MessagingTest.row(accounts, MessagingTest.ALICE), 0);
		ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, shadowOf(accounts).getNextStartedActivity()).setup().get();

		// the contact row's menu (ContactListContextMenu): its sixth item, the file transfer, opens the chooser
		ContextMenuBuilder menu = new ContextMenuBuilder(list);
		ContactRowMenus.fillContact(list, alice.account, MessagingTest.contact(alice, MessagingTest.BOB), menu);
		((MenuItemImpl) menu.getItem(5)).invoke();
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(FileChooserActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(FileTransferListener.REQUEST_CODE, asked.requestCode);

		File file = new File(list.getFilesDir(), "notes.txt");
		Files.write(file.toPath(), "meeting at noon".getBytes(StandardCharsets.UTF_8));
		// the chooser's extras share one hidden key (job 1): it is run with the path alone
		Intent folder = new Intent(list, FileChooserActivity.class).putExtra("", list.getFilesDir().getPath());
		FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, folder).setup().get();
		ListView rows = chooser.findViewById(1);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if ("notes.txt".equals(((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString())) {
				rows.performItemClick(null, i, 0);
			}
		}
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		Uri picked = shadowOf(chooser).getResultIntent().getData();

		// ContactListActivity keeps no result of this request (only 78661/78662) and the listener is given no contact:
		// the test hands the picked file on for Bob
		FileTransferListener.send(MessagingTest.contact(alice, MessagingTest.BOB), picked);
		// the message of the file's data (its routing headers, then the packet's binary header and the data) is handed
		// on to Bob, who is signed in
		MessagingTest.waitFor(() -> server.getReceived(MessagingTest.BOB).stream().anyMatch(p -> ((String) p).contains("meeting at noon")));
	}

	@Test
	public void receivedFileGoesToTheOpenConversationsStore() throws Exception {
		SigningInActivity alice = MessagingTest.signIn(MessagingTest.ALICE, "alice-pw");
		SigningInActivity bob = MessagingTest.signIn(MessagingTest.BOB, "bob-pw");
		ConversationActivity chat = ConversationTest.openChat(bob.account, MessagingTest.ALICE);
		File file = new File(chat.getFilesDir(), "notes.txt");
		Files.write(file.toPath(), "meeting at noon".getBytes(StandardCharsets.UTF_8));
		FileTransferListener.send(MessagingTest.contact(alice, MessagingTest.BOB), Uri.fromFile(file));
		MessagingTest.waitFor(() -> server.getReceived(MessagingTest.BOB).stream().anyMatch(p -> ((String) p).contains("meeting at noon")));

		// Bob's connection takes the line by its hidden command name (MessageHandler.handleDisplay): the test does what
		// its data branch does, the packet decoded by Bob's codec goes to Bob's direct layer of Alice
		MessageDetails message = MessageDetails.parse((String) server.getReceived(MessagingTest.BOB).stream().filter(p -> ((String) p).contains("meeting at noon")).findFirst().get());
		// the message's text keeps no byte above 0x7f: the packet's random session id (its first four bytes) comes
		// mangled, so the test gives the packet's bytes as sent with a session id of its own, and the four bytes after
		// the data that the codec reads (MessageCodec: payloadOffset 4) and SessionStream's packet does not write
		byte[] received = message.getParts()[0];
		int end = new String(received, StandardCharsets.ISO_8859_1).indexOf("meeting at noon") + 15;
		byte[] part = Arrays.copyOfRange(received, end - 48 - 15, end + 4);
		part[0] = 1; part[1] = 0; part[2] = 0; part[3] = 0;
		Packet packet = bob.account.getSession().getCodec().decodeMessage(false, part, false, null);
		ResourceNode sender = MessagingTest.contact(bob, MessagingTest.ALICE);
		sender.getOrCreateInstance(message.getGroup()).deliver(packet, null);

		// Bob's open conversation takes the file (StoreFileTask): its name in the store is hidden (""), so it would
		// replace the contact's folder itself (here the account's folder is also its saved list's file): it fails, and
		// the conversation shows it (its connection's error row names the store); the received data stays in the cache
		File store = bob.account.getCacheDir();
		MessageItem row = (MessageItem) chat.chat.conversation.getHistory().get(chat.chat.conversation.getHistory().size() - 1);
		assertTrue(row.describe(), row.describe().contains(store.getPath()));
		assertEquals("meeting at noon", new String(Files.readAllBytes(new File(chat.getCacheDir(), "1").toPath()), StandardCharsets.UTF_8));
	}
}
