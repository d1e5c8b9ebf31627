/*
 * Shows the contact list of one account, chosen by an account-id extra on the launching intent,
 * optionally beside a recent-conversations list and a status page in a swipeable pager. create()
 * builds the views once, then start() and stop() may run many times on them. start() resolves the
 * account from the current intent, attaches its ContactController, restores the search filter and
 * title, and hands stored activity results to background tasks. stop() detaches everything and
 * records lastAccountId, so the next start() can tell the account changed and rebind fresh
 * adapters.
 */
package im.mercury.android.msn.contactlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.core.LogHelper;
import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.account.AccountRegistry;
import im.mercury.android.msn.account.AccountsActivity;
import im.mercury.android.msn.convo.ConversationActivity;
import im.mercury.android.msn.convo.ConversationHandle;
import im.mercury.android.ui.ads.AdContainer;

import java.util.Arrays;
import java.util.List;

import unnamed.ContactManager;
import unnamed.IntentFormatter;
import unnamed.Logger;
import unnamed.AppIdentity;
import unnamed.StringUtils;
import unnamed.ActionBarHelper;
import unnamed.AccountListView;
import unnamed.GlobalSettings;
import unnamed.ResourceNode;
import unnamed.Platform;
import unnamed.NameEncoder;
import unnamed.AppContext;
import unnamed.ThreadUtil;
import unnamed.ErrorReporter;
import unnamed.SlidePanel;
import unnamed.UiNotifier;
import unnamed.ItemPickerView;
import unnamed.ContactListMenuView;
import unnamed.Host;
import unnamed.BuildFlags;
import unnamed.PagerTouchListener;
import unnamed.PagerTitleStrip;
import unnamed.R;
import unnamed.TransportKind;
import unnamed.DensityUtil;
import unnamed.MemoryInfo;
import unnamed.Pager;
import unnamed.SyncArrayList;
import unnamed.StringResources;
import unnamed.FeatureFlags;
import unnamed.ContactEntry;
import unnamed.Formatter;
import unnamed.FileTransferListener;

public class ContactListActivity extends ScreenActivity implements ContactListHost {

  /**
   * Static, so it counts onLowMemory calls across every instance of this screen during the process
   * lifetime.
   */
  public static int lowMemoryCount = 0;
  // Accounts, matched by their encoded lower-case id, that never get ads
  private static final List blockedNames = new BlockedAccountList();
  
  /**
   * Account switcher; its selector panel is overlaid on the list frame, and it is started and
   * stopped together with this screen.
   */
  ItemPickerView switcher;
  /**
   * Sliding panel that holds searchField and its clear icon; closing it through closeOpenPanels
   * also drops the active filter.
   */
  SlidePanel searchPanel;
  EditText searchField;
  /**
   * Second search field, used only as the action view of the search menu item on large screens
   * with an action bar; start() fills both fields with the current filter.
   */
  EditText menuSearchField;
  private AdContainer adView;
  /**
   * Taken from the controller's model in start() and set back to null in stop().
   */
  SyncArrayList contactSource;
  /**
   * Id of the account shown at the last stop(); start() compares it with the new intent's id to
   * decide whether the adapters must be rebuilt.
   */
  private String lastAccountId;
  /**
   * Resolved from the intent in start() and nulled in stop(), so it is null before the first start
   * and between stop and start.
   */
  AppContext account;
  /**
   * Non-null only between a start() that reaches the controller step and the next stop().
   */
  ContactController contactController;
  DebugListView contactListView;
  ContactListMenuView statusPage;
  AccountListView recentListView;
  /**
   * Stays null unless the tabbed layout was built, which is why every use checks it first.
   */
  private Pager pager;
  private PagerTitleStrip titleStrip;
  TextView statusText;
  /**
   * Results of request codes 78661 and 78662; kept until the next start(), which passes each one
   * to a background task once and clears it.
   */
  private Intent pendingDataIntent;
  private Intent pendingImageIntent;

  /**
   * Fails fast on a null account, then starts this screen with the account id as an extra;
   * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this screen
   * instead of stacking another one.
   */
  public static void launchForAccount(Context context, Host account) {
    if (account == null)
      throw new NullPointerException(StringResources.decode(""));

    LogHelper.logClassDetail(ContactListActivity.class, StringResources.decode(""), StringResources.decode("") + account);
    
    Intent intent = new Intent(context, ContactListActivity.class);
    intent.putExtra(StringResources.decode(""), account.getId());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }
  
  /**
   * Same launch as launchForAccount, but takes a bare id and does no null check; switchAccount
   * uses it with ids straight from the registry.
   */
  private static void launchForAccountId(Context context, String accountId) {
    LogHelper.logClassDetail(ContactListActivity.class, StringResources.decode(""), StringResources.decode("") + accountId);
    Intent intent = new Intent(context, ContactListActivity.class);
    intent.putExtra(StringResources.decode(""), accountId);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }
  
  /**
   * Builds the intent without starting it and adds the contact key; showContactDialog looks for
   * that extra on the next start() and then offers a dialog for that contact.
   */
  public static Intent createContactIntent(Context context, Host host, ResourceNode contact) {
    Intent intent = new Intent(context, ContactListActivity.class);
    intent.putExtra(StringResources.decode(""), host.getId());
    intent.putExtra(StringResources.decode(""), contact.getKey());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  /**
   * Returns the same intent launchForAccount would fire, so the caller decides how and when to
   * send it.
   */
  public static Intent createAccountIntent(Context context, Host host) {
    Intent intent = new Intent(context, ContactListActivity.class);
    intent.putExtra(StringResources.decode(""), host.getId());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }
  
  /**
   * Stacks the views vertically: a hidden status line, an optional title strip, a frame that takes
   * all spare height (weight 1), and an optional ad bar. setupContactList runs before the branch
   * so contactListView exists in both layouts.
   */
  private void buildLayout() {
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    
    statusText = new TextView(this);
    statusText.setGravity(Gravity.CENTER_HORIZONTAL);
    statusText.setTextColor(Color.RED);
    statusText.setBackgroundResource(R.drawable.status_bar_background);
    statusText.setVisibility(View.GONE);
    layout.addView(statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f));    
    
    FrameLayout frame = new FrameLayout(this);
    setupContactList();
    
    // The tabbed layout needs both platform support and the setting; otherwise recentListView,
    // statusPage, pager and titleStrip stay null.
    if (Platform.supportsPager() && GlobalSettings.TABBED_LAYOUT.isOn()) {
      setupRecentList();
      statusPage = new ContactListMenuView(this);
      pager = new Pager(this);
      pager.setAdapter(new PagerListener(this));
      frame.addView(pager);
      titleStrip = new PagerTitleStrip(this, (byte) 0);
      titleStrip.setPager(pager);
      titleStrip.setOnPageChangeListener(new TitleStripListener(this));
    } else {
      frame.addView(contactListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1f));
    }

    if (titleStrip != null)
      layout.addView(titleStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f));

    layout.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1f));

    // createAdView may return null; the ad bar starts hidden and start() decides later whether to
    // show it.
    adView = AdContainer.createAdView(this);
    if (adView != null) {
      adView.setVisibility(View.GONE);
      adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
      layout.addView(adView);
    }
    
    // The selector and search panels are added to the frame after the list or pager, so as later
    // FrameLayout children they draw on top of it.
    setupSwitcher();
    frame.addView(switcher.getSelectorPanel());
    setupSearchBar();
    frame.addView(searchPanel);
    setContentView(layout);
  }

  /**
   * Ids 31, 41, 51, 61 and 71 are all distinct, so the framework saves and restores each view's
   * state separately.
   */
  private void setupRecentList() {
    recentListView = new RecentListView(this, this);
    recentListView.setId(71);
    recentListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
    recentListView.setDividerHeight(0);
    recentListView.setFastScrollEnabled(true);
    bindRecentAdapter();
    recentListView.setOnCreateContextMenuListener(new RecentContextMenuListener(this, StringResources.decode("")));
    recentListView.setOnItemClickListener(new RecentItemClickListener(this, StringResources.decode("")));
  }

  /**
   * A fresh adapter drops every row cached for the previous account; start() calls this when the
   * account id changed since the last stop().
   */
  private void bindRecentAdapter() {
    recentListView.setAdapter(new RecentAdapter(this));
  }

  private void bindContactAdapter() {
    contactListView.setAdapter(new ContactAdapter(this));
  }

  private void setupContactList() {
    contactListView = new ContactListView(this, this, StringResources.decode(""));
    contactListView.setId(31);
    contactListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
    contactListView.setDividerHeight(0);
    contactListView.setFastScrollEnabled(true);
    bindContactAdapter();
    contactListView.setOnCreateContextMenuListener(new ContactContextMenuListener(this, StringResources.decode("")));
    contactListView.setOnItemClickListener(new ContactItemClickListener(this, StringResources.decode("")));
    contactListView.setOnTouchListener(new ContactTouchListener(this, contactListView));
  }

  private void setupSwitcher() {
    switcher = new ContactListSwitcher(this, this);
    switcher.setId(61);
  }

  /**
   * The visible search field and the clear icon sit in one horizontal bar inside a SlidePanel;
   * menuSearchField is made here but is not added to this layout.
   */
  private void setupSearchBar() {
    searchField = new EditText(this);
    searchField.setId(41);
    searchField.setHint(Formatter.getString(StringResources.decode("")));
    searchField.setSingleLine();
    searchField.setOnTouchListener(new SearchTouchListener(this, StringResources.decode("")));
    searchField.addTextChangedListener(new SearchTextWatcher(this, StringResources.decode("")));
    
    ImageView clearIcon = new ImageView(this);
    clearIcon.setImageResource(R.drawable.search_clear);
    clearIcon.setAdjustViewBounds(false);
    clearIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    clearIcon.setOnClickListener(new ClearClickListener(this, StringResources.decode("")));
    
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setBackgroundResource(R.drawable.search_bar_background);
    layout.addView(searchField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    layout.addView(clearIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
    searchPanel = new SlidePanel(this, layout);
    searchPanel.setToggleListener(new SlideToggleListener(this));
    
    menuSearchField = new EditText(this);
    menuSearchField.setId(51);
    menuSearchField.setHint(Formatter.getString(StringResources.decode("")));
    menuSearchField.setSingleLine();
    menuSearchField.addTextChangedListener(new MenuSearchTextWatcher(this, StringResources.decode("")));
  }

  /**
   * Title text is the quoted filter when a filter is active, otherwise the account id; for
   * example, filter bo gives 'bo'. Every exception, including the explicit null checks, is
   * reported together with the phase reached (0, 2 or 3) and never rethrown, so callers carry on.
   */
  final void updateTitle() {
    String title;
    String titleKey;
    String customTitleText;
    String customTitleKey;

    // Progress marker, reported along with any failure
    int phase = 0;

    try {
      if(contactController == null)
        throw new NullPointerException(StringResources.decode(""));

      if(account == null)
        throw new NullPointerException(StringResources.decode(""));

      if(contactController.isFiltered()) {
        StringBuilder sb = new StringBuilder();
        sb.append("'").append(contactController.getFilter()).append("'");
        title = sb.toString();
      } else {
        title = account.getId(); 
      }

      phase = 2;

      // Page index 2 picks a different title key; without a pager the second key is always used.
      if(pager != null && pager.getCurrentPage() == 2) {
        titleKey = StringResources.decode("");  
      } else {
        titleKey = StringResources.decode("");
      }

      phase = 3;
      // A custom title takes the key plus a suffix as its label and the text as its second part,
      // then returns before setTitle runs.
      boolean customTitle = hasCustomTitle();

      if(customTitle) {
        customTitleKey = titleKey + StringResources.decode("");
        customTitleText = Formatter.getString(customTitleKey);
        setCustomTitle( customTitleText, title);
        return;
      }

      title = Formatter.format(titleKey, title);
      setTitle(title);
    } catch(Exception ex) {
      ErrorReporter.reportError(StringResources.decode(""), ex, StringResources.decode("") + phase);
    }
  }

  /**
   * Acts only when the intent carries the contact-key extra that createContactIntent adds. A
   * missing account or an unknown contact throws, and start() reports that at phase 6.
   */
  private void showContactDialog() {
    Intent intent = getIntent();
    if (intent == null)
      throw new NullPointerException(StringResources.decode(""));
    if (intent.hasExtra(StringResources.decode(""))) {
      if (account == null)
        throw new NullPointerException(StringResources.decode(""));
      ResourceNode entry = account.findContact(intent.getStringExtra(StringResources.decode("")));
      if (entry == null)
        throw new NullPointerException(StringResources.decode(""));
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(Formatter.format(StringResources.decode(""), account.getId()));
      builder.setMessage(Formatter.format(StringResources.decode(""), entry.getName()));
      builder.setCancelable(true);
      builder.setPositiveButton(Formatter.getString(StringResources.decode("")), new PositiveListener(this, StringResources.decode(""), entry));
      builder.setNeutralButton(Formatter.getString(StringResources.decode("")), new NeutralListener(this, StringResources.decode(""), entry));
      builder.setNegativeButton(Formatter.getString(StringResources.decode("")), new NegativeListener(this, StringResources.decode("")));
      // The dialog is skipped silently when the window token is no longer valid.
      try {
        builder.show();
      } catch (WindowManager.BadTokenException e) {
        // the activity window is already gone
      }
    }
  }

  /**
   * Relaunches the current account; account must still be set, since launchForAccount throws on
   * null.
   */
  final void reopenAccount() {
    launchForAccount(this, account);
  }

  /**
   * The checks run in a fixed order: an ad build returns true at once, an account in blockedNames
   * returns false, a flagged identity gives false, and otherwise the result is true. Each check
   * has its own try, so one that throws (for example while account is null) just falls through to
   * the next.
   */
  private boolean shouldShowAds() {
    boolean result = true;
    try {
      if(BuildFlags.isAdBuild())
        return true;
    } catch(Throwable tr) {
    }
    try {
      if(blockedNames.contains(NameEncoder.encode(account.getId().toLowerCase()))) {
        return false;
      }
    } catch(Throwable tr) {
    }
    try {
      if(AppIdentity.isFlagged()) {
        result = false;
      }
    } catch(Throwable tr) {
    }
    return result;
  }

  /**
   * Moves direction steps through the registry and clamps the target to the list ends. For
   * example, with 3 accounts, current index 2 and direction +1, target 3 clamps to 2: the dots
   * still show, but the id matches, so nothing launches and false is returned.
   */
  final boolean switchAccount(int direction) {
    int target;
    boolean switched;
    int current;
    String targetId;
    switched = false;
    String[] accountIds = AccountRegistry.getAccountIds();
    int count = accountIds.length;
    current = Arrays.asList(accountIds).indexOf(account.getId());
    target = current + direction;
    if(target < 0)
      target = 0;
    else if(target >= count)
      target = count - 1;
    PagerTouchListener.showDots(this, target, count);
    targetId = accountIds[target];
    if(!StringUtils.isEqual(account.getId(), targetId)) {
      ContactListActivity.launchForAccountId(this, targetId);
      switched = true;
    }
    return switched;
  }
  
  /**
   * Both this check and isAlive are false whenever account is null, which covers the time before
   * start() and after stop().
   */
  final boolean hasActiveAccount() {
    boolean result = false;
    if (account != null && account.isConnected())
      result = true;
    return result;
  }

  final boolean isAlive() {
    boolean result = false;
    if (account != null && account.isAlive())
      result = true;
    return result;
  }

  /**
   * Only stores the intent; its extras take effect when start() next reads getIntent().
   */
  @Override
  public final void handleNewIntent(Intent intent) {
    setIntent(intent);
  }

  public final void refreshLists() {
    contactListView.notifyDataSetChanged();
    if (recentListView != null)
      recentListView.notifyDataSetChanged();
  }

  /**
   * Opens a context menu for the first visible row, but only when adapter item 0 is a
   * ContactEntry.
   */
  public final void showContextMenu() {
    boolean invalid;
    BaseAdapter adapter;
    if(contactListView == null)
      throw new NullPointerException(StringResources.decode(""));
    
    adapter = contactListView.getAdapter();
    if(adapter == null)
      throw new NullPointerException(StringResources.decode(""));
    
    Object firstItem = adapter.getItem(0);
    if (!(firstItem instanceof ContactEntry))
      invalid = true;
    else
      invalid = false; 
    
    if(invalid == false)
      contactListView.showContextMenuForChild(contactListView.getChildAt(0));
  }

  /**
   * Closes at most one panel per call, checking the search panel first, and returns whether
   * anything was closed. Closing search also clears the filter and refreshes the title.
   */
  @Override
  public final boolean closeOpenPanels() {
    boolean result = false;
    if (searchPanel.isOpen()) {
      result = true;
      searchPanel.close();
      if (contactController != null && contactController.isFiltered()) {
        contactController.setFilter(null);
        updateTitle();
      }
    } else if (switcher.getSelectorPanel().isOpen()) {
      result = true;
      switcher.getSelectorPanel().close();
    }
    return result;
  }

  /**
   * Closes the selector, toggles the search panel, and uses the field's text as the new filter; it
   * always reports the submit as handled.
   */
  @Override
  public final boolean onSearchSubmit() {
    switcher.getSelectorPanel().close();
    searchPanel.toggle();
    if (contactController != null) {
      contactController.setFilter(String.valueOf(searchField.getText()));
      updateTitle();
    }
    return true;
  }

  /**
   * The options are in a fixed order (name, status, search), so the listener gets index 0, 1 or 2.
   */
  public final void showSortDialog() {
    String name = Formatter.getString(StringResources.decode(""));
    String status = Formatter.getString(StringResources.decode(""));
    String search = Formatter.getString(StringResources.decode(""));
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(Formatter.getString(StringResources.decode("")));
    SortDialogListener listener = new SortDialogListener(this, StringResources.decode(""));
    builder.setItems(new String[]{name, status, search}, listener);
    builder.show();
  }

  /**
   * Ignores anything but RESULT_OK. The two custom codes are stored for start(), which runs after
   * the result arrives; file-transfer picks are handled at once.
   */
  @Override
  protected final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      if (requestCode == 78661)
        pendingDataIntent = data;
      else if (requestCode == 78662)
        pendingImageIntent = data;
      else if (requestCode == FileTransferListener.REQUEST_CODE)
        FileTransferListener.onPicked(data.getData());
    }
  }

  /**
   * Blocked contacts and the user's own entry open no conversation.
   */
  public final void openConversation(ResourceNode contact) {
    if (contact == null)
      throw new NullPointerException(StringResources.decode(""));
    if (!contact.isBlocked() && !contact.isSelf())
      ConversationActivity.startForContact(this, account, contact, StringResources.decode(""), "");
  }

  /**
   * Starts the conversation under the handle's own account, although this screen's account and its
   * conversation list must also be present.
   */
  public final void openConversationWith(ConversationHandle conversation, String source, String detail) {
    if (account == null)
      throw new NullPointerException(StringResources.decode(""));
    if (account.getConversations() == null)
      throw new NullPointerException(StringResources.decode(""));
    if (conversation == null)
      throw new NullPointerException(StringResources.decode(""));
    ConversationActivity.startForConversation(this, conversation.getAccount(), conversation, source, detail);
  }

  @Override
  public final void openAccounts() {
    AccountsActivity.launch(this);
  }

  public final void showPendingDialog() {
    if (FeatureFlags.PENDING_DIALOG.isOn())
      showHint(StringResources.decode(""), new PendingDialogListener(this));
  }

  /**
   * Relies on recentListView, which only the tabbed layout creates, and closes the conversation
   * before that check.
   */
  public final void refreshContact(ConversationHandle conversation) {
    if (conversation == null)
      throw new NullPointerException(StringResources.decode(""));
    conversation.close();
    if (recentListView == null)
      throw new NullPointerException(StringResources.decode(""));
    recentListView.notifyDataSetChanged();
  }

  /**
   * Takes the owning account from the node's group; this local variable hides the field. An
   * existing conversation for the node is disposed, otherwise the node is removed from the recent
   * list, and a notice is shown either way.
   */
  public final void handleInvite(ResourceNode node) {
    if (node == null)
      throw new NullPointerException(StringResources.decode(""));
    if (node.getGroup() == null)
      throw new NullPointerException(StringResources.decode(""));
    AppContext account = (AppContext) node.getGroup().getOwner();
    if (account == null)
      throw new NullPointerException(StringResources.decode(""));
    if (account.getConversations() == null)
      throw new NullPointerException(StringResources.decode(""));
    ContactManager conversation = account.getConversations().getExistingItem(node);
    if (conversation != null) {
      conversation.dispose();
      UiNotifier.show(this, Formatter.format(StringResources.decode(""), node.getLabel()));
    } else {
      if (account.getRecentList() == null)
        throw new NullPointerException(StringResources.decode(""));
      account.getRecentList().remove(node);
      UiNotifier.show(this, Formatter.format(StringResources.decode(""), node.getLabel()));

    }
    recentListView.notifyDataSetChanged();
  }

  /**
   * With an account, it selects the default transport and refreshes on a background thread named
   * after the account id; without one, it reports the log buffer dump instead.
   */
  public final void loadAccountDetails() {
    AppContext account = this.account;
    if (account != null) {
      account.getTransport().select(TransportKind.DEFAULT);
      showMessage(StringResources.decode(""));
      ThreadUtil.runInBackground(StringResources.decode("") + account.getId(), new AccountRefreshCallback(account));
    } else {
      ErrorReporter.reportDump(StringResources.decode(""), LogHelper.getBufferDump());
      showMessage(StringResources.decode(""));
    }
  }

  public final ContactListMenuView getStatusPage() {
    return statusPage;
  }

  public final AppContext getAccount() {
    return account;
  }

  @Override
  public final void create() {
    buildLayout();
  }

  /**
   * Each cleanup step has its own try, so one failure does not skip the later steps.
   */
  @Override
  public final void destroy() {
    try {
      if (contactListView != null)
        contactListView.flushItems();
    } catch (Exception e) {
      ErrorReporter.reportError(StringResources.decode(""), e,
          StringResources.decode("") + contactListView);
    }
    try {
      if (switcher != null)
        switcher.destroy();
    } catch (Exception e) {
      ErrorReporter.reportError(StringResources.decode(""), e,
          StringResources.decode("") + switcher);
    }
    try {
      if (adView != null)
        adView.destroy();
    } catch (Throwable ex) {
      ErrorReporter.reportThrowable(StringResources.decode(""), ex);
    }
  }

  /**
   * No menu is offered without an account. On action-bar platforms, the search item embeds
   * menuSearchField only on large screens.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    if(account == null)
      return false;
    
    MenuItem more = menu.add(Formatter.getString(StringResources.decode("")));
    more.setIcon(android.R.drawable.ic_menu_more);
    more.setOnMenuItemClickListener(new MenuMoreListener(this, StringResources.decode("")));
    
    MenuItem search = menu.add(Formatter.getString(StringResources.decode("")));
    search.setIcon(android.R.drawable.ic_menu_search);
    
    if(Platform.hasActionBar()) {
      if(DensityUtil.isLargeScreen()) {
        ActionBarHelper.setActionView(search, menuSearchField);
      } else {
        ActionBarHelper.setActionView(search, null);
      }
    }
    
    search.setOnMenuItemClickListener(new MenuSearchListener(this, StringResources.decode("")));
    
    MenuItem prefs = menu.add(Formatter.getString(StringResources.decode("")));
    prefs.setIcon(android.R.drawable.ic_menu_preferences);
    if(Platform.hasActionBar()) {
      ActionBarHelper.setActionView(prefs, null);
    }
    prefs.setOnMenuItemClickListener(new MenuPreferencesListener(this, StringResources.decode("")));
    
    MenuItem help = menu.add(Formatter.getString(StringResources.decode("")));
    help.setIcon(android.R.drawable.ic_menu_help);
    help.setOnMenuItemClickListener(new MenuHelpListener(this, StringResources.decode("")));
    
    MenuItem clear = menu.add(Formatter.getString(StringResources.decode("")));
    clear.setIcon(android.R.drawable.ic_notification_clear_all);
    clear.setOnMenuItemClickListener(new MenuClearListener(this));
    
    return true;
  }

  /**
   * Drops the list's cached items and logs the memory summary before and after the clear.
   */
  @Override
  public void onLowMemory() {
    String state;
    super.onLowMemory();
    lowMemoryCount++;
    state = MemoryInfo.getSummary();
    contactListView.getItems().clear();
    Logger.info(StringResources.decode("") + state);
    Logger.info(StringResources.decode("") + MemoryInfo.getSummary());
  }

  /**
   * Runs the attach sequence, advancing phase so a failure report shows how far it got. Any
   * exception is reported with a description of the intent and shown as a message, leaving later
   * steps undone.
   */
  @Override
  public final void start() {
    int phase;
    Intent intent;

    beginStart();
    intent = getIntent();

    // Progress marker, reported along with any failure
    phase = 0;

    try {
      String accountId = intent.getStringExtra(StringResources.decode(""));

      phase = 1;

      // isAlive is true here only if a controller is still attached from an earlier start() with
      // no stop() in between; it is detached before rebinding.
      if(isAlive()) {

        phase = 1001;
        if (contactController == null)
          throw new NullPointerException(StringResources.decode(""));

        phase = 1002;

        contactController.pause();
        contactController.setActivity(null);
        contactController = null;
      }

      phase = 1010;
      if (lastAccountId != null && !StringUtils.isEqual(lastAccountId, accountId)) {
        phase = 1011;
        if (contactListView != null)
          bindContactAdapter();

        phase = 1012;
        if (recentListView != null)
          bindRecentAdapter();
      }

      phase = 2;
      account = AccountRegistry.findAccount(intent.getStringExtra(StringResources.decode("")));
      if (account == null)
        throw new NullPointerException(StringResources.decode(""));

      phase = 3;

      // A dead account stops the sequence early, so contactController stays null and the lists,
      // title and ads are not refreshed.
      if (!account.isAlive()) {
        StringBuilder sb = new StringBuilder();
        sb.append(account.getId()).append(StringResources.decode(""));
        showMessage(sb.toString());
        return;
      }

      contactController = account.getContactController();
      if (contactController == null)
        throw new NullPointerException(StringResources.decode(""));

      // The controller is loaded here only when the pending-dialog feature is on and it is not yet
      // loaded.
      if (FeatureFlags.PENDING_DIALOG.isOn()) {
        if (!contactController.isLoaded())
          contactController.load();
      }

      phase = 4;

      contactController.setActivity(this);
      contactSource = contactController.getModel().getSource();

      phase = 5;

      refreshLists();
      searchField.setText(contactController.getFilter());
      menuSearchField.setText(contactController.getFilter());

      phase = 6;

      updateTitle();
      showContactDialog();

      phase = 7;

      // Each pending result is cleared before its task is queued, so it is handled at most once.
      if (pendingDataIntent != null) {
        phase = 8;
        Uri uri = pendingDataIntent.getData();
        phase = 81;
        pendingDataIntent = null;
        ThreadUtil.runInBackground(StringResources.decode(""), new DataTask(this, uri));
      }

      phase = 10;

      if (pendingImageIntent != null) {
        phase = 11;

        Bitmap bitmap = (Bitmap) pendingImageIntent.getExtras().get(StringResources.decode(""));
        pendingImageIntent = null;
        phase = 12;
        ThreadUtil.runInBackground(StringResources.decode(""), new BitmapTask(this, bitmap));
      }

      phase = 15;
      switcher.start();
      // The selector panel is shown or hidden from a boolean account setting on every start.
      switcher.getSelectorPanel().setVisibility(account.getSettings().getBoolean(StringResources.decode("")) ? View.VISIBLE : View.GONE);
      phase = 16;
      contactController.addListener(contactListView);

      phase = 17;

      if (recentListView != null)
        recentListView.setAccount(account);

      if (statusPage != null)
        statusPage.update();

      phase = 18;

      if(adView != null) {
        if(shouldShowAds()) {
          LogHelper.logActivityMessage(this, StringResources.decode(""));
          adView.setVisibility(View.VISIBLE);
          adView.start();
        } else {
          adView.setVisibility(View.GONE);
        }
      }

      phase = 19;

      showPendingDialog();

      phase = 20;

      // A stored page of 0 is shown as page 1, so page 0 is never restored. The strip text size is
      // the setting plus 2 before density scaling; for example, a setting of 12 gives 14.
      if(pager != null && statusPage != null) {
        int page = this.account.getSettings().pageSetting.getValue();
        if(page == 0)
          page = 1;
        pager.setCurrentPage(page);
        int fontSize = 2 + this.account.getSettings().getInt(StringResources.decode(""));  
        int textSize = DensityUtil.scaleTextSize(fontSize);
        this.titleStrip.setTextSize(textSize);
      }

    } catch(Exception ex) {
      ErrorReporter.reportError(StringResources.decode("") + IntentFormatter.describe(intent), ex, StringResources.decode("") + phase);
      showMessage(StringResources.decode("") + ex);
    }
  }

  /**
   * Undoes start() in order: clears rows, pauses the controller and saves the pager page (only
   * while connected), stops the sub-views, and records lastAccountId before account is nulled. It
   * then unhooks the controller and invalidates the list.
   */
  @Override
  public final void stop() {
    contactListView.clearItems();
    if (hasActiveAccount() && contactController != null) {
      contactController.pause();
      if (pager != null)
        account.getSettings().pageSetting.setValue(pager.getCurrentPage());
    }
    if (isAlive() && recentListView != null)
      recentListView.stop();
    if (switcher != null)
      switcher.stop();
    else
      ErrorReporter
          .warn(StringResources.decode(""));
    if (account != null)
      lastAccountId = account.getId();
    contactSource = null;
    account = null;
    if (contactController != null) {
      contactController.removeListener(contactListView);
      contactController.setActivity(null);
      contactController = null;
    }
    if (adView != null)
      adView.stop();
    if (contactListView != null)
      contactListView.notifyDataSetInvalidated();
    else
      ErrorReporter
          .warn(StringResources.decode(""));
  }
}
