package im.mercury.android.msn.account;

import android.view.MenuItem;

import im.mercury.android.core.BaseActivity2;

import unnamed.AppContext;

final class EditAccountListener implements MenuItem.OnMenuItemClickListener {

    private AppContext account;

    EditAccountListener(AppContext account) {
        this.account = account;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SigninActivity.launch(BaseActivity2.currentActivity(), account.getId(), null);
        return true;
    }
}
