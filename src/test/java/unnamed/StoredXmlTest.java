/*
 * Writes a small document with XmlWriter in a temporary folder and reads it back with CacheReader,
 * then checks that save refuses a document left unclosed unless setNillable(true) was called
 * first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoredXmlTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writtenElementsReadBackAsWritten() throws Exception {
		File file = folder.newFile("store.xml");
		XmlWriter writer = new XmlWriter(file);
		writer.enableIndent();
		writer.startElement("Membership");
		writer.beginTag("Member");
		writer.writeAttribute("key", "nick");
		writer.endBeginTag();
		writer.writeText("Zoe%20Smith");
		writer.endElement("Member");
		writer.writeLongElement("count", 3);
		writer.endElement("Membership");
		assertTrue(writer.save());

		CacheReader reader = CacheReader.open(file);
		assertTrue(reader.hasNextTag());
		assertTrue(reader.isElement("Membership"));
		// the tag id the readers of the server's lists switch on: the sum of the name's characters
		assertEquals(1036, reader.getTagId());
		assertTrue(reader.hasNextTag());
		// The same sum for "Member": 77 + 101 + 109 + 98 + 101 + 114 = 600.
		assertEquals(600, reader.getTagId());
		assertEquals("nick", reader.getAttribute("key"));
		// The text comes back as written, with its %20 not decoded.
		assertEquals("Zoe%20Smith", reader.nextText());
		assertTrue(reader.hasNextTag());
		assertEquals(3, reader.nextInt());
		// Past the last element, hasNextTag is false and next throws EOFException.
		assertFalse(reader.hasNextTag());
		try {
			reader.next();
			fail();
		} catch (EOFException expected) {
		}
	}

	@Test
	public void fileThatDoesNotReadToItsEndIsNotKept() throws Exception {
		assertFalse(writeUnclosed(folder.newFile("cut.xml"), false));
		assertTrue(writeUnclosed(folder.newFile("last.xml"), true));
	}

	/**
	 * Leaves Members open after one child, and returns what save reports for that cut-off file.
	 */
	private static boolean writeUnclosed(File file, boolean lastAttempt) throws Exception {
		XmlWriter writer = new XmlWriter(file);
		writer.setNillable(lastAttempt);
		writer.startElement("Members");
		writer.writeElement("Member", "x");
		return writer.save();
	}
}
