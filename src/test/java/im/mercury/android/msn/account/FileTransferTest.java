package im.mercury.android.msn.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationActivity;
import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Utf8Strings;
import unnamed.DataMessage;
import unnamed.MessageDetails;
import unnamed.MessageItem;
import unnamed.Packet;
import unnamed.FileTransferListener;

@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

	// the file's bytes, some of them no part of any UTF-8 text
	static final String DATA = "meeting at noon \u00ff\u00e9\u0080";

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
		MessagingTest.signIn(MessagingTest.BOB, "bob-pw");
		ContactListActivity list = ContactListTest.open(MessagingTest.ALICE, "alice-pw");
		ListView contacts = ContactListTest.contacts(list);
		ContactListTest.rows(list); // its rows are shown

		// Alice long-presses Bob's row; its menu's file transfer item opens the chooser
		contacts.showContextMenuForChild(contacts.getChildAt(ContactListTest.rowOf(contacts, list.getAccount().getSession().findContact(MessagingTest.BOB))));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(6);
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(FileChooserActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(FileTransferListener.REQUEST_CODE, asked.requestCode);

		File file = new File(list.getFilesDir(), "notes.txt");
		Files.write(file.toPath(), DATA.getBytes(StandardCharsets.ISO_8859_1));
		// the chooser's extras share one hidden key: it is run with the path alone
		Intent folder = new Intent(list, FileChooserActivity.class).putExtra("", list.getFilesDir().getPath());
		FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, folder).setup().get();
		ListView rows = chooser.findViewById(1);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if ("notes.txt".equals(((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString())) {
				rows.performItemClick(null, i, 0);
			}
		}
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

		// the chooser's result comes back to the contact list: the file goes out through the session, and the
		// stand-in hands the message (routing headers, the packet's binary header, the data, its footer) to Bob
		shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		MessagingTest.waitFor(() -> received(server) != null);
	}

	@Test
	public void receivedFileGoesToTheOpenConversationsStore() throws Exception {
		SigningInActivity alice = MessagingTest.signIn(MessagingTest.ALICE, "alice-pw");
		SigningInActivity bob = MessagingTest.signIn(MessagingTest.BOB, "bob-pw");
		ConversationActivity chat = ConversationTest.openChat(bob.account, MessagingTest.ALICE);
		// a file of three packets (the codec takes 32,768 bytes of data a packet), every byte value in it
		byte[] data = new byte[70000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		File file = new File(chat.getFilesDir(), "notes.bin");
		Files.write(file.toPath(), data);
		FileTransferListener.send(MessagingTest.contact(alice, MessagingTest.BOB), Uri.fromFile(file));
		MessagingTest.waitFor(() -> server.getReceived(MessagingTest.BOB).size() == 3);

		// Bob's connection takes each line by its hidden command name (MessageHandler.handleDisplay): the test does what
		// its data branch does with the text Bob's connection got: Bob's codec decodes the packet, which goes to the
		// direct layer of the contact its From names; the last part completes the file
		Packet packet = null;
		for (Object text : server.getReceived(MessagingTest.BOB)) {
			MessageDetails message = MessageDetails.parse(Utf8Strings.toString(((String) text).getBytes(StandardCharsets.ISO_8859_1)));
			packet = bob.account.getSession().getCodec().decodeMessage(false, message.getParts()[0], false, null);
			message.resolveNode(bob.account.getSession()).getOrCreateInstance(message.getGroup()).deliver(packet, null);
		}
		assertArrayEquals(data, ((DataMessage) packet).getData());

		// Bob's open conversation takes the file (StoreFileTask): its name in the store is hidden (""), so it would
		// replace the contact's folder itself: it fails, and the conversation shows it (its connection's error row
		// names the store); the received data stays in the cache, byte for byte
		MessageItem row = (MessageItem) chat.chat.conversation.getHistory().get(chat.chat.conversation.getHistory().size() - 1);
		assertTrue(row.describe(), row.describe().contains(bob.account.getCacheDir().getPath()));
		File cached = new File(chat.getCacheDir(), String.valueOf(packet.getSegment().getSessionId()));
		assertArrayEquals(data, Files.readAllBytes(cached.toPath()));
	}

	static byte[] received(MessagingServer server) {
		for (Object text : server.getReceived(MessagingTest.BOB)) {
			if (((String) text).contains(DATA)) {
				return ((String) text).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
