/*
 * Checks three account-editing rules without a server. A PendingChange written to AccountSettings
 * keeps the password only when "remember" is set, while the status persists. PendingChange.load
 * takes queued changes oldest first and yields a change with nothing in it once the list is empty.
 * InputValidator rejects null and whitespace-only names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {

	static final String ZOE = "zoe@example.test";

	@Test
	public void savedChangeKeepsPasswordOnlyWhenAsked() {
		// Settings built with a null argument, so only the values written below are read back.
		AccountSettings settings = new AccountSettings(null);
		PendingChange change = PendingChange.create(ZOE);
		change.setPassword("zoe-pw");
		change.setStatus(PresenceStatus.BUSY);
		change.setGroup(CommandGroup.MESSAGING);
		change.setRemember(true);
		change.applyTo(settings);
		assertEquals(ZOE, settings.nameOption.getValue());
		assertEquals("zoe-pw", settings.getPassword());
		assertEquals(PresenceStatus.BUSY, settings.getStatus());
		// The group is stored under the "group" property as the enum constant's name.
		assertEquals("MESSAGING", settings.getProperty("group"));

		// saved again without "remember": the kept password goes, the status stays
		PendingChange forget = PendingChange.create(ZOE);
		forget.setPassword("zoe-pw");
		forget.applyTo(settings);
		assertNull(settings.getPassword());
		assertEquals(PresenceStatus.BUSY, settings.getStatus());
	}

	@Test
	public void pendingChangesAreSavedOldestFirst() {
		PendingChange first = PendingChange.create(ZOE);
		PendingChange second = PendingChange.create(ZOE);
		// A mutable list, so load can take entries out of it. After both are taken, the third call
		// finds the list empty and returns a change with no changes.
		List pending = new ArrayList(Arrays.asList(first, second));
		assertSame(first, PendingChange.load(pending));
		assertSame(second, PendingChange.load(pending));
		assertFalse(PendingChange.load(pending).hasChanges());
	}

	@Test
	public void blankAccountNameIsRefused() {
		// Tabs and spaces alone count as blank.
		assertFalse(InputValidator.isValid(null));
		assertFalse(InputValidator.isValid(" \t"));
		assertTrue(InputValidator.isValid(ZOE));
	}
}
