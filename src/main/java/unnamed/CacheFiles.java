/*
 * Resolves cache files. locate finds kind plus address in the account's ".files" folder and
 * returns null when no regular file is there. getFile joins the profile and the name under the app
 * cache directory.
 */
package unnamed;

import im.mercury.android.core.ScreenActivity;

import java.io.File;

public final class CacheFiles {

	private CacheFiles() {
	}

	public static File locate(String kind, String accountId, String address) {
		File file = new File(StorageFiles.getFile(accountId + ".files"), kind + address);
		return file.isFile() ? file : null;
	}

	public static File getFile(String name, String profile) {
		return new File(ScreenActivity.getAppContext().getCacheDir(), profile + name);
	}
}
