package unnamed;

import java.io.File;

/** The files of an account's conversation with a contact (what was sent and received), kept in the account's folder. */
public final class AttachmentFiles {

	private AttachmentFiles() {
	}

	/** The folder of the contact's files in the account's folder; null when there is none. */
	public static File find(File cacheDir, ResourceNode contact) {
		File folder = new File(cacheDir, contact.getAddress());
		return folder.exists() ? folder : null;
	}

	/** The folder of the files the account received from the contact. */
	public static File getFile(Session owner, ResourceNode contact) {
		return new File(StorageFiles.getFile(owner.getAccountId()), contact.getAddress());
	}
}
