/*
 * Locates a contact's folder or newest stored file, using the contact's address as the folder
 * name.
 */
package unnamed;

import java.io.File;

public final class AttachmentFiles {

	private AttachmentFiles() {
	}

	public static File find(File cacheDir, ResourceNode contact) {
		File folder = new File(cacheDir, contact.getAddress());
		// Null when the folder does not exist.
		return folder.exists() ? folder : null;
	}

	public static File getFile(Session owner, ResourceNode contact) {
		// Same folder naming as AppContext.getCacheDir: account id plus ".files", then the contact
		// address.
		File[] files = new File(StorageFiles.getFile(owner.getAccountId() + ".files"), contact.getAddress()).listFiles();
		File newest = null;
		// listFiles returns null when the folder is missing, which gives null; only regular files
		// count, and on equal times the strict comparison keeps the first one listed.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile() && (newest == null || files[i].lastModified() > newest.lastModified())) {
				newest = files[i];
			}
		}
		return newest;
	}
}
