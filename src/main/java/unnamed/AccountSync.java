package unnamed;

import java.io.IOException;

/**
 * The sync of an account's web profile: its profile is looked up, updated,
 * stored and sent again (ProfileSyncer.fetchProfile).
 */
final class AccountSync {

	private AccountSync() {
	}

	static void sync(ProfileSyncer profile) throws IOException {
		profile.fetchProfile();
	}
}
