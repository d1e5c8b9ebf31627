package im.mercury.android.ui.filechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import im.mercury.android.msn.account.AccountsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

	private static FileChooserActivity open(Activity caller, File folder) {
		// the code puts its four extras under one hidden key (""): the test's intent carries the path alone under it
		Intent intent = new Intent(caller, FileChooserActivity.class).putExtra("", folder.getPath());
		return Robolectric.buildActivity(FileChooserActivity.class, intent).setup().get();
	}

	private static String row(FileChooserActivity chooser, int position) {
		return ((TextView) chooser.fileListView.getAdapter().getView(position, null, chooser.fileListView)).getText().toString();
	}

	private static void tap(FileChooserActivity chooser, int position) {
		chooser.fileListView.performItemClick(null, position, 0);
	}

	private static ShadowActivity.IntentForResult nextChooser(Activity activity, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FileChooserActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next;
	}

	@Test
	public void listsOpensFolderGoesUpAndReturnsPickedFile() throws Exception {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		File root = new File(accounts.getFilesDir(), "picks");
		File docs = new File(root, "docs");
		docs.mkdirs();
		new FileOutputStream(new File(root, "b.txt")).close();
		new FileOutputStream(new File(docs, "a.txt")).close();
		new FileOutputStream(new File(root, ".hidden")).close();

		// the code's entry: the chooser is asked for with the caller's request code; its extras share the key "",
		// so the path is overwritten by the last (boolean) extra and the screen would find no path (start: new File(null))
		FileChooserActivity.startChooser(accounts, 7, null, false);
		Intent asked = nextChooser(accounts, 7).intent;
		assertNull(asked.getStringExtra(""));

		// the folder: the parent row, folders first, then files; hidden files are left out
		FileChooserActivity chooser = open(accounts, root);
		assertEquals(3, chooser.fileListView.getAdapter().getCount());
		assertEquals("docs", row(chooser, 1));
		assertEquals("b.txt", row(chooser, 2));

		// a folder opens in a chooser of its own, asked for with the chooser's request code
		tap(chooser, 1);
		nextChooser(chooser, FileChooserActivity.REQUEST_CODE);
		FileChooserActivity inDocs = open(chooser, docs);
		assertEquals("a.txt", row(inDocs, 1));

		// the parent row goes up to the parent folder
		tap(inDocs, 0);
		nextChooser(inDocs, FileChooserActivity.REQUEST_CODE);

		// a file returns RESULT_OK with its Uri and closes the chooser; the chooser that opened it hands the result on
		tap(inDocs, 1);
		assertTrue(inDocs.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(inDocs).getResultCode());
		Intent picked = shadowOf(inDocs).getResultIntent();
		assertEquals(Uri.fromFile(new File(docs, "a.txt")), picked.getData());

		// a chooser that closes with no pick (its parent row, Back) leaves the one that opened it on its folder
		shadowOf(chooser).receiveResult(new Intent(chooser, FileChooserActivity.class), Activity.RESULT_CANCELED, null);
		assertFalse(chooser.isFinishing());
		shadowOf(chooser).receiveResult(new Intent(chooser, FileChooserActivity.class), Activity.RESULT_OK, picked);
		assertTrue(chooser.isFinishing());
		assertEquals(picked, shadowOf(chooser).getResultIntent());
	}
}
