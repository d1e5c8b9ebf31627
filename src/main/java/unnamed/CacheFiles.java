package unnamed;

import im.mercury.android.core.BaseActivity2;

import java.io.File;

/**
 * The files an account keeps in the app's cache folder, one per name.
 */
public final class CacheFiles {

    private CacheFiles() {
    }

    public static File getFile(String name, String profile) {
        return new File(BaseActivity2.getAppContext().getCacheDir(), profile + name);
    }
}
