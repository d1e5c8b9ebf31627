/*
 * Checks what happens after building a LocalizedStringResolver reports an
 * IllegalArgumentException: stored values become the text "null", reading them gives null, and a
 * collecting reporter counts the errors.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StoredValueCipherTest {

	final ErrorReportHandler appReporter = ReflectionHelpers.getStaticField(ErrorReporter.class, "reporter");

	@After
	public void restoreReporter() {
		ErrorReporter.setReporter(appReporter);
	}

	@Test
	public void storedValueStopsAtHiddenCipherName() {
		List<Throwable> errors = new ArrayList<Throwable>();
		ErrorReporter.setReporter((message, error, fatal, source) -> errors.add(error));
		StringResolver resolver = new LocalizedStringResolver();
		// The constructor has already reported its error before any value is stored.
		assertTrue(errors.get(0) instanceof IllegalArgumentException);
		String stored = resolver.decorate("secret");
		assertEquals("null", stored);
		assertNull(resolver.localize(stored));
		// The constructor, decorate and localize report only two errors in all.
		assertEquals(2, errors.size());
		// a value with no tag is taken as tagged too (the tag is ""), and fails the same way
		assertNull(resolver.localize("plain"));
	}
}
