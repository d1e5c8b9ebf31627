package unnamed;

import im.mercury.android.core.BaseActivity2;

import java.io.File;

/** The files the app keeps for an account's conversations and lists. */
public final class CacheFiles {

	private CacheFiles() {
	}

	/** The file of the kind kept for the account's conversation with the address; null when there is none. */
	public static File locate(String kind, String accountId, String address) {
		File file = new File(StorageFiles.getFile(accountId + ".files"), kind + address);
		return file.isFile() ? file : null;
	}

	/** The file of the name kept for an account in the app's cache folder. */
	public static File getFile(String name, String profile) {
		return new File(BaseActivity2.getAppContext().getCacheDir(), profile + name);
	}
}
