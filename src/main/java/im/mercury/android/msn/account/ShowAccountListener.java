package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.BaseActivity2;

import unnamed.AppContext;

final class ShowAccountListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;

    ShowAccountListener(AppContext account) {
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SigningInActivity.start(BaseActivity2.currentActivity(), account);
        return true;
    }
}
