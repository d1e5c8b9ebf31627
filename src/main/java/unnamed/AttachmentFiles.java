package unnamed;

import java.io.File;

/**
 * The files an account received from a contact: kept in a folder named by the
 * contact's address in the account's folder.
 */
public final class AttachmentFiles {

	private AttachmentFiles() {
	}

	/** The folder of the contact's files in the account's folder; null when there is none. */
	public static File find(File cacheDir, ResourceNode contact) {
		File folder = new File(cacheDir, contact.getAddress());
		return folder.exists() ? folder : null;
	}

	/** The file received last from the contact (the newest in its folder); null when none was received. */
	public static File getFile(Session owner, ResourceNode contact) {
		File[] files = new File(StorageFiles.getFile(owner.getAccountId() + ".files"), contact.getAddress()).listFiles();
		File newest = null;
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile() && (newest == null || files[i].lastModified() > newest.lastModified())) {
				newest = files[i];
			}
		}
		return newest;
	}
}
