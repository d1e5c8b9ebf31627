package unnamed;

import android.os.Build;

/**
 * What the app tells a server of the device it runs on.
 */
public final class ClientInfo {

    private ClientInfo() {
    }

    public static String current() {
        return "Android " + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
    }
}
