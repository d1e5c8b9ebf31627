/*
 * Shows a dialog, but if its window token is no longer valid it logs a warning with the given name
 * instead of crashing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.WindowManager;

public final class DialogHelper {
    public static void showSafely(final AlertDialog.Builder builder, final String name) {
        try {
            builder.show();
        } catch (WindowManager.BadTokenException ex) {
            Logger.warn(StringResources.translate("") + name + StringResources.translate(""), ex);
        }
    }
}
