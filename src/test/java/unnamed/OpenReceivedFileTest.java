/*
 * Checks that opening a received file from a contact's context menu starts a viewer for the newest
 * file in that contact's cache folder. The viewer's MIME type must match the file's extension.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import im.mercury.android.msn.account.AccountRegistry;
import im.mercury.android.msn.account.AccountsActivity;
import im.mercury.android.msn.contactlist.ContactListActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenReceivedFileTest {

	@Test
	public void receivedFileOpensWithItsType() throws Exception {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		AppContext account = AccountRegistry.getContext("dana@example.test");
		ResourceNode contact = new ResourceNode(account.getOwner(), "erin@example.test", Token.BASIC);
		// what the account received from the contact, in the contact's folder of the account's folder
		File folder = new File(account.getCacheDir(), contact.getAddress());
		folder.mkdirs();
		File older = new File(folder, "list.txt");
		Files.write(older.toPath(), new byte[] { 1 });
		// Back-dating the text file by a minute makes the photo the newest file, which is the one
		// expected to open.
		older.setLastModified(System.currentTimeMillis() - 60000);
		File photo = new File(folder, "photo.png");
		Files.write(photo.toPath(), new byte[] { 2 });
		// The png mapping is registered so the viewer's type can be resolved from the photo's
		// extension.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");

		ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class,
				ContactListActivity.createAccountIntent(accounts, account)).setup().get();
		CacheEntry recent = new CacheEntry("");
		recent.update(contact, false, null);
		ContextMenuBuilder menu = new ContextMenuBuilder(list);
		new ContactItemAdapter(recent).addContextMenuItems(list, account, menu);
		((MenuItemImpl) menu.getItem(menu.size() - 2)).invoke();
		// Idling the main looper runs any work still queued on the main thread, so the viewer has
		// been started before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();

		Intent viewer = shadowOf(list).getNextStartedActivity();
		assertEquals(Uri.fromFile(photo), viewer.getData());
		assertEquals("image/png", viewer.getType());
		// the viewer's action is a hidden string (FileViewTask: new Intent(StringResources.translate("")))
		assertEquals("", viewer.getAction());
	}
}
