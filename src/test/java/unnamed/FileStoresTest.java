package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.mercury.android.msn.account.AccountsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileStoresTest {

	private static String[] keys(KeyedItemStore store) {
		KeyedItem[] items = store.getItems();
		String[] keys = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			keys[i] = items[i].getKey();
		}
		return keys;
	}

	@Test
	public void storeKeepsItemsLongestKeyFirstAndSavesThemToItsFile() throws Exception {
		Robolectric.buildActivity(AccountsActivity.class).setup();
		FileBackedStore store = new FileBackedStore("shortcuts");
		store.addItem(new KeyedItem(":)", store, "smile.png"));
		store.addItem(new KeyedItem(":-))", store, "laugh.png"));
		store.addItem(new KeyedItem(":-)", store, "smile2.png"));
		assertArrayEquals(new String[] { ":-))", ":-)", ":)" }, keys(store));

		// an item of the same key takes the place of the one before
		store.updateItem(new KeyedItem(":)", store, "grin.png"));
		assertEquals(3, store.getItems().length);
		assertEquals("grin.png", store.getItems()[2].getFileName());

		// saved: the file names and the encoded keys stand in the store's file
		store.save();
		File file = StorageFiles.getFile("shortcuts");
		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.contains("grin.png") && saved.contains("laugh.png") && saved.contains(Encoder.encode(":-))")));

		// after a restart the store's file is not read back: every element is written under a hidden name (""),
		// "<>", which no XML parser reads, and load gives false (FileBackedStore.load, its MalformedDataException branch)
		FileBackedStore again = new FileBackedStore("shortcuts");
		assertFalse(again.load());
		assertEquals(0, again.getItems().length);
	}

	@Test
	public void configFileWriterStopsAtItsHiddenFileMode() {
		Robolectric.buildActivity(AccountsActivity.class).setup();
		File file = StorageFiles.getFile("entries.xml");
		XmlElement entry = new XmlElement("entry");
		entry.setText("one");
		// new RandomAccessFile(file, "") is refused (the mode is a hidden string); the error is logged, nothing is written
		ConfigFileWriter.writeEntries(file, new FileFormat("<entries>\n", "</entries>\n"), new XmlElement[] { entry });
		assertFalse(file.exists());
	}
}
