package unnamed;

import java.io.File;

/** The files of an account's conversation with a contact (what was sent and received), kept in the account's cache. */
public final class AttachmentFiles {

	private AttachmentFiles() {
	}

	/** The folder of the contact's files in the cache folder; null when there is none. */
	public static File find(File cacheDir, ResourceNode contact) {
		File folder = new File(cacheDir, contact.getAddress());
		return folder.exists() ? folder : null;
	}
}
