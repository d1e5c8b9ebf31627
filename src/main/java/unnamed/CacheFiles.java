package unnamed;

import im.mercury.android.core.BaseActivity2;

import java.io.File;

public final class CacheFiles {

	private CacheFiles() {
	}

	public static File locate(String kind, String accountId, String address) {
		File file = new File(StorageFiles.getFile(accountId + ".files"), kind + address);
		return file.isFile() ? file : null;
	}

	public static File getFile(String name, String profile) {
		return new File(BaseActivity2.getAppContext().getCacheDir(), profile + name);
	}
}
