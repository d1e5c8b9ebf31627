/*
 * A store that builds the path of a per-account cache file and, when prepared, flushes the logger
 * and resets session state only if the app bootstrap has started.
 */
package unnamed;

import im.mercury.android.core.AppBootstrap;

import java.io.File;

public class DataStore extends BaseStore {

    public static File getCacheFile() {
        // The file name puts the current account id between two translated parts, so accounts with
        // different ids get separate cache files.
        return new File(FileLocator.getDirectory(UiResources.translate("")), UiResources.translate("")+AccountStore.getAccountId()+UiResources.translate(""));
    }

	@Override
	public final String getName() {
        return UiResources.translate("");
	}

    @Override
    public final String prepare() {
        AppLogger.flush();
        if (AppBootstrap.isStarted()) {
            SessionState.reset();
        }
        return null;
    }

}
