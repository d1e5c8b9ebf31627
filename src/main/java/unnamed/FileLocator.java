/*
 * Returns a named directory under the app's private files directory, creating it and any missing
 * parents first.
 */
package unnamed;

import java.io.File;

import im.mercury.android.core.AndroidApplication;

public final class FileLocator {

	private FileLocator() {
	}

	public static File getDirectory(String name) {
		File directory = new File(AndroidApplication.getAppContext().getFilesDir(), name);
		directory.mkdirs();
		return directory;
	}
}
