package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.HelpActivity;

import unnamed.ErrorReporter;
import unnamed.StringResources;

/**
 * Options menu: opens the help page.
 */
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
            ErrorReporter.report(StringResources.translate("") + name, t);
        }
        return true;
    }
}
