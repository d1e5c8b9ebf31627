/*
 * Builds the long-press menu for a row of the accounts list and picks its items from the state of
 * the account behind that row. The row's adapter item is the key used to look the account up in
 * AccountRegistry. Each menu item gets a listener that carries the key or the account, plus the
 * chosen PresenceStatus for status items, so the action can run later without reading the list
 * again. Only the first state that matches adds items, so an account that reports several states
 * gets one set.
 */
package im.mercury.android.msn.account;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ListAdapter;

import unnamed.AppContext;
import unnamed.ContextMenuBase;
import unnamed.ItemLabels;
import unnamed.PresenceStatus;
import unnamed.R;
import unnamed.StringResources;

final class AccountContextMenu extends ContextMenuBase {

    final AccountsActivity activity;

    AccountContextMenu(AccountsActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public final void fillMenu(ContextMenu menu, int position) {
        // Row 0 gets no items because AccountItemClickListener treats that row as the entry that
        // opens SigninActivity, so it holds no account key.
        if (position > 0) {
            ListAdapter adapter = activity.listView.getAdapter();
            // Adapter items are cast to String and used as registry keys, so a row that holds
            // anything else throws here.
            String key = (String)adapter.getItem(position);
            AppContext account = AccountRegistry.getContext(key);
            if (account.isNew()) {
                MenuItem item = menu.add(ItemLabels
                        .label(StringResources
                                .translate("")));
                item.setOnMenuItemClickListener(new ShowAccountListener(account));
            }
            else if (account.isPending()) {
                MenuItem item = menu.add(ItemLabels.label(StringResources.translate("")));
                item.setOnMenuItemClickListener(new EditAccountListener(account));
            }
            else if (account.isOnline()) {
                MenuItem item = menu.add(ItemLabels.label(StringResources.translate("")));
                item.setOnMenuItemClickListener(new SignInListener(this, key));
                item = menu.add(ItemLabels.label(StringResources.translate("")));
                item.setOnMenuItemClickListener(new RemoveListener(this, key));

                //  Add a submenu for set status
                SubMenu statusSubMenu = menu.addSubMenu(ItemLabels.label(StringResources.translate("")));
                // Every PresenceStatus in ALL is offered here and none is disabled, unlike the
                // status submenu further down.
                for (PresenceStatus statusItem : PresenceStatus.ALL) {
                    item = statusSubMenu.add(statusItem.getLabel());
                    item.setOnMenuItemClickListener(new SetStatusListener(this, key, statusItem));
                }

                item = menu.add(ItemLabels.label(StringResources.translate("")));
                item.setOnMenuItemClickListener(new SyncListener(this, key));

                item = menu.add(ItemLabels.label(StringResources.translate("")));
                item.setOnMenuItemClickListener(new OpenSettingsListener(this, account));
                item = menu.add(ItemLabels.label(StringResources.translate("")));
                item.setOnMenuItemClickListener(new CopyListener(this, key));
            }
            else if (account.isSigningIn()) {
                MenuItem item = menu.add(ItemLabels
                        .label(StringResources
                                .translate("")));
                item.setOnMenuItemClickListener(new ReconnectListener(account));
            }
            else if (account.isContactsReady()) {
                MenuItem item = menu.add(ItemLabels.label(StringResources.translate("")));
                item.setOnMenuItemClickListener(new ContactListListener(account));
                SubMenu subMenu = menu.addSubMenu(ItemLabels.label(StringResources.translate("")));
                for (PresenceStatus statusItem : PresenceStatus.ALL) {
                    // Compares by identity against the session's current status. The matching
                    // entry is added disabled, so the user can only pick a different status.
                    boolean isCurrent = account.getSession().getCurrentStatus() == statusItem;
                    item = subMenu.add(statusItem.getLabel()).setEnabled(isCurrent == false);
                    item.setOnMenuItemClickListener(new SetPresenceListener(account, statusItem));
                }
                // Unlike the other items, this title comes straight from a string resource id and
                // not through ItemLabels.
                item = menu.add(R.string.status_editor_title);
                item.setOnMenuItemClickListener(new StatusEditorListener(this, account));
            }
        }
    }
}
