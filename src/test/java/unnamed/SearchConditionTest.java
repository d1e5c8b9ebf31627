/*
 * Checks each comparison condition on numeric strings and that a numeric comparison throws on text
 * that is no number. It also checks how the two text matchers treat case and surrounding spaces.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SearchConditionTest {

	@Test
	public void numbersCompareAsTheOperatorSays() {
		assertTrue(new LessThanComparator("<").matches("3", "4"));
		assertFalse(new LessThanComparator("<").matches("4", "4"));
		assertTrue(new OrderedComparator("<=").matches("4", "4"));
		assertFalse(new OrderedComparator("<=").matches("5", "4"));
		assertTrue(new GreaterCondition(">").matches("5", "4"));
		assertFalse(new GreaterCondition(">").matches("4", "4"));
		assertTrue(new GreaterEqualCondition(">=").matches("4", "4"));
		assertFalse(new GreaterEqualCondition(">=").matches("3", "4"));
		// A leading space and a 13-digit value still compare equal. The values are therefore read
		// as numbers wider than int, with spaces ignored.
		assertTrue(new EqualCondition("==").matches("1300000000000", " 1300000000000"));
		assertFalse(new EqualCondition("==").matches("3", "4"));
		assertTrue(new NotEqualCondition("!=").matches("3", "4"));
		assertFalse(new NotEqualCondition("!=").matches("4", "4"));
	}

	@Test
	public void textIsNoNumber() {
		try {
			new GreaterCondition(">").matches("Bob", "4");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// The ~ matcher trims and ignores case, while = compares exactly, so the same pair fails
		// there.
		assertTrue(new TrimmedStringMatcher("~").matches(" Bob ", "bob"));
		assertFalse(new FallbackComparator("=").matches("Bob", "bob"));
	}
}
