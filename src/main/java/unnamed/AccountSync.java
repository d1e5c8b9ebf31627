/*
 * Syncs a profile by fetching it, passing any I/O failure on to the caller.
 */
package unnamed;

import java.io.IOException;

final class AccountSync {

	private AccountSync() {
	}

	static void sync(ProfileSyncer profile) throws IOException {
		profile.fetchProfile();
	}
}
