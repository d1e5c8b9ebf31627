/*
 * A screen that lists the configured accounts and starts sign-in for one of them. On start it
 * stores itself in the static instance field, reloads account names into rows and refreshes the
 * list; stop clears that field. The list, its adapter, its listeners and the padding container are
 * built in create. signIn chooses one of three screens depending on the account's pending change,
 * feature flags and context state. A static initializer adds an AccountsHook to
 * GlobalSettings.hooks when the class loads.
 */
package im.mercury.android.msn.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import im.mercury.android.core.AppBootstrap;
import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;

import unnamed.ThemeSettings;
import unnamed.AppLogger;
import unnamed.ActionBarHelper;
import unnamed.GlobalSettings;
import unnamed.Platform;
import unnamed.FileUtils;
import unnamed.AppContext;
import unnamed.UiNotifier;
import unnamed.NetworkMonitor;
import unnamed.DensityUtil;
import unnamed.PresenceStatus;
import unnamed.SettingKeys;
import unnamed.SyncArrayList;
import unnamed.StringResources;
import unnamed.FeatureFlags;
import unnamed.PendingChange;
import unnamed.ItemLabels;

public class AccountsActivity extends im.mercury.android.core.ScreenActivity {
    public static AccountsActivity instance;
    /**
     * Holds the account names backing the list. reloadAccounts replaces its whole contents from
     * AccountRegistry.
     */
    SyncArrayList rows;
    DebugListView listView;
    private LinearLayout rootLayout;

    public AccountsActivity() {
        this.rows = new SyncArrayList(String.class);
    }

    static {
        GlobalSettings.hooks.add(new AccountsHook());
    }

    final void reloadAccounts() {
        this.rows.replaceAll(AccountRegistry.getAccountNames());
        this.refreshList();
    }

    /**
     * The call is logged before the null check, so a null account is still logged and then throws.
     * When data use is not allowed, only a notice is shown.
     */
    final void signIn(final String account, final PresenceStatus status) {
        AppLogger.accounts.log(StringResources.translate("") + account + ", " + status + " )");
        if (account == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        if (!NetworkMonitor.isDataAllowed()) {
            UiNotifier.show(ItemLabels.get(StringResources.translate("")));
            return;
        }
        final PendingChange change = PendingChange.forAccount(account);
        // With credentials, the change gets the status applied if one is given, is queued on the
        // account's context, and the context is prepared before a screen is chosen. Without
        // credentials, the sign-in form opens with the raw account name and status.
        if (change.hasCredentials()) {
            if (status != null) {
                change.apply(status);
            }
            final AppContext accountContext = AccountRegistry.getContext(change.getAccountId());
            accountContext.getPendingChanges().add(change);
            accountContext.prepare();
            // The stored session is read only when the storedSessionCheck flag is on; otherwise
            // null goes to FileUtils.isEmpty. The contact list opens directly only if that check
            // passes, directToContactList is on, the context version is at least 13 and its
            // handler is ready. A context at version 12, for example, goes to SigningInActivity.
            if (FileUtils.isEmpty(FeatureFlags.storedSessionCheck.isEnabled() ? accountContext.getSettings().getString(SettingKeys.storedSession, null) : null) && FeatureFlags.directToContactList.isEnabled() && accountContext.getVersion() >= 13 && accountContext.getHandler().isReady()) {
                ContactListActivity.launchForAccount(this, accountContext);
                return;
            }
            SigningInActivity.launch(this, accountContext);
        } else {
            SigninActivity.launch(this, account, status);
        }
    }

    private void initViews() {
        final String title = AppBootstrap.getAppName();
        // A version name of 2.1 with code 210, for example, gives "2.1 (210)".
        final String version = AppBootstrap.getVersionName() + " (" + AppBootstrap.getVersionCode() + ")";
        if (this.hasCustomTitle()) {
            this.setCustomTitle(title, version);
        } else {
            this.setTitle(title + " " + version);
        }
        this.rootLayout = new LinearLayout(this);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.listView = new DebugListView(this, StringResources.translate(""));
        if (ThemeSettings.isModern()) {
            this.listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            this.listView.setDividerHeight(DensityUtil.dp(2.0f));
        }
        // A view id is required for the platform to save and restore the list's state.
        this.listView.setId(10);
        this.listView.setAdapter(new AccountsAdapter(this));
        this.listView.setOnCreateContextMenuListener(new AccountContextMenu(this, StringResources.translate("")));
        this.listView.setOnItemClickListener(new AccountItemClickListener(this, StringResources.translate("")));
        this.listView.setPadding(DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f));
        // MATCH_PARENT with weight 1 lets the list fill the vertical layout.
        this.rootLayout.addView(this.listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        this.setContentView(this.rootLayout);
    }

    public static void launch(final Context context) {
        final Intent intent = new Intent(context, AccountsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and finishes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected final void updatePadding() {
        // This does nothing until create has built rootLayout. On wide screens each side gets a
        // quarter of the screen width, so a 1200px screen, for example, leaves 600px for the list.
        if (this.rootLayout != null) {
            int padding;
            if (DensityUtil.isWideScreen()) {
                padding = DensityUtil.getScreenWidth() / 4;
            } else {
                padding = 0;
            }
            this.rootLayout.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public final void create() {
        this.initViews();
    }

    public final void refreshList() {
        // The list's item cache is cleared before notifying, so cached items are rebuilt from
        // rows.
        this.listView.getItems().clear();
        this.listView.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The star item appears only when AppBootstrap enables it, and on platforms with an action
        // bar the settings item's action view is set to null. Returning true shows the menu.
        if (AppBootstrap.isStarMenuEnabled()) {
            final android.view.MenuItem starItem = menu.add(ItemLabels.get(StringResources.translate("")));
            starItem.setIcon(android.R.drawable.star_big_off);
            starItem.setOnMenuItemClickListener(new StarMenuListener(this));
        }
        final android.view.MenuItem settingsItem = menu.add(ItemLabels.get(StringResources.translate("")));
        settingsItem.setIcon(android.R.drawable.ic_menu_preferences);
        if (Platform.hasActionBar()) {
            ActionBarHelper.setActionView(settingsItem, null);
        }
        settingsItem.setOnMenuItemClickListener(new SettingsMenuListener(this, StringResources.translate("")));
        final android.view.MenuItem helpItem = menu.add(ItemLabels.get(StringResources.translate("")));
        helpItem.setIcon(android.R.drawable.ic_menu_help);
        helpItem.setOnMenuItemClickListener(new HelpMenuListener(this, StringResources.translate("")));
        final android.view.MenuItem exitItem = menu.add(ItemLabels.get(StringResources.translate("")));
        exitItem.setIcon(android.R.drawable.ic_lock_power_off);
        exitItem.setOnMenuItemClickListener(new ExitMenuListener(this));
        return true;
    }

    @Override
    public final void start() {
        AccountsActivity.instance = this;
        this.reloadAccounts();
        this.updatePadding();
    }

    @Override
    public final void stop() {
        AccountsActivity.instance = null;
    }
}
