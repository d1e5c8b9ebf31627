/*
 * Builds the context menu for a contact row. It adds open chat, a status submenu, profile, remove,
 * block, an optional file transfer and copy, in that order, and wires each item to its own click
 * listener.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.SubMenu;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.contactlist.ContactListHost;

/** Displays context menus over MSN contacts in the contact list. */
public final class ContactListContextMenu extends BaseContactMenu {

  public ContactListContextMenu(ContactListHost host, ContactMenuState state) {
    super(host, state);
  }

  @Override public final void onCreateContextMenu(ContactListActivity activity, AppContext context, ContextMenu contextMenu) {

    contextMenu.add(ItemLabels.label(Resources.s(""))).setOnMenuItemClickListener(new OpenChatListener(Resources.s(""), activity, context));

    SubMenu subStatusMenu = contextMenu.addSubMenu(ItemLabels.label(Resources.s("")));
    for (PresenceStatus option : PresenceStatus.ALL) {
      // Every PresenceStatus is listed, but the one equal to presenceState.current() is disabled,
      // so the current status cannot be chosen again.
      subStatusMenu.add(option.getLabel()).setEnabled(presenceState.current() != option).setOnMenuItemClickListener(new SetStatusListener(context, option));
    }

    contextMenu.add(ItemLabels.label(Resources.s(""))).setOnMenuItemClickListener(new ProfileListener(activity));

    // Remove and block listeners receive this menu as well as the activity and context.
    contextMenu.add(ItemLabels.label(Resources.s(""))).setOnMenuItemClickListener(new RemoveListener(this, activity, context));

    contextMenu.add(ItemLabels.label(Resources.s(""))).setOnMenuItemClickListener(new BlockListener(this, activity, context));

    // The file transfer item appears only when the account reports isSupported.
    if (context.getAccount().isSupported()) {
      contextMenu.add(ItemLabels.label(Resources.s(""))).setOnMenuItemClickListener(new FileTransferListener(activity));
    }

    contextMenu.add(ItemLabels.label(Resources.s(""))).setOnMenuItemClickListener(new CopyListener(activity));
  }

  @Override public final void onContextMenuDismissed(ContactListActivity activity) {
    activity.showContextMenu();
  }
}
