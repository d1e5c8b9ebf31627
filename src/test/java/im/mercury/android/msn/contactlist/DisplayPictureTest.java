package im.mercury.android.msn.contactlist;

import static im.mercury.android.msn.account.MessagingTest.ALICE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import im.mercury.android.msn.account.ContactListTest;
import im.mercury.android.msn.account.MessagingTest;

import java.io.File;
import java.nio.file.Files;

import loopback.MessagingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class DisplayPictureTest {

	@Test
	public void chosenPictureGoesToTheSession() throws Exception {
		MessagingServer server = MessagingTest.startSampleServer();
		try {
			GlobalSettings.TABBED_LAYOUT.setBoolean(true);
			ContactListActivity alice = ContactListTest.open(ALICE, "alice-pw");
			// the picture at the top of the own status page (HeaderClickListener): "choose a picture"
			alice.statusPage.getChildAt(0).performClick();
			shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
			ShadowActivity.IntentForResult asked = shadowOf(alice).getNextStartedActivityForResult();
			assertEquals(78661, asked.requestCode);
			assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());

			File picture = new File(alice.getFilesDir(), "me.png");
			byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3 };
			Files.write(picture.toPath(), bytes);
			Uri uri = Uri.fromFile(picture);
			shadowOf(alice).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
			// start() keeps the result for phase 8 but ends at phase 6 (the hidden extra key);
			// the test runs what phase 8 starts: the picture goes to the own node, and the status line that
			// would send its hash stops at Base64.java:35 (the charset's name is hidden)
			assertThrows(AssertionError.class, new DataTask(alice, uri)::run);
			assertArrayEquals(bytes, alice.getAccount().getSession().getSelf().getAvatarBytes());
		} finally {
			MessagingTest.removeAccounts();
			server.stop();
		}
	}
}
