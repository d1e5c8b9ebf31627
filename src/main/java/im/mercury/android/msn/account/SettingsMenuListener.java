/*
 * Opens the general settings screen, with no account id, unlike OpenSettingsListener. Any
 * Throwable is reported with the item's name and not thrown, and the click is always handled.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.SettingsActivity;

import unnamed.ErrorReporter;

final class SettingsMenuListener implements MenuItem.OnMenuItemClickListener {

    private AccountsActivity activity;
    private String name;

    SettingsMenuListener(AccountsActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            SettingsActivity.launch(activity);
        }
        catch (Throwable t) {
            ErrorReporter.report("menu item failed: " + name, t);
        }
        return true;
    }
}
