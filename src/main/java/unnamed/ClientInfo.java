/*
 * Builds a client description of the form "Android <release> (<model>)" from the device build
 * fields.
 */
package unnamed;

import android.os.Build;

public final class ClientInfo {

    private ClientInfo() {
    }

    public static String current() {
        return "Android " + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
    }
}
