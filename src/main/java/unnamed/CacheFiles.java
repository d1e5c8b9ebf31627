package unnamed;

import java.io.File;

/** The files the app keeps for an account's conversations. */
public final class CacheFiles {

	private CacheFiles() {
	}

	/** The file of the kind kept for the account's conversation with the address; null when there is none. */
	public static File locate(String kind, String accountId, String address) {
		File file = new File(StorageFiles.getFile(accountId), kind + address);
		return file.isFile() ? file : null;
	}
}
