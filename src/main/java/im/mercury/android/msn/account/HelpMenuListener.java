/*
 * Opens the help screen from the accounts screen. Any Throwable from the launch is reported
 * together with this item's name instead of being thrown, and the click counts as handled either
 * way.
 */
package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.HelpActivity;

import unnamed.ErrorReporter;

final class HelpMenuListener implements MenuItem.OnMenuItemClickListener {

    private AccountsActivity activity;
    private String name;

    HelpMenuListener(AccountsActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            HelpActivity.launch(activity);
        }
        catch (Throwable t) {
            ErrorReporter.report("menu item failed: " + name, t);
        }
        return true;
    }
}
