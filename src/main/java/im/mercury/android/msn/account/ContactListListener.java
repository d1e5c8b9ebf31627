package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.BaseActivity2;
import im.mercury.android.msn.contactlist.ContactListActivity;

import unnamed.AppContext;

final class ContactListListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;

    ContactListListener(AppContext account) {
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ContactListActivity.launchForAccount(BaseActivity2.currentActivity(), account);
        return true;
    }
}
