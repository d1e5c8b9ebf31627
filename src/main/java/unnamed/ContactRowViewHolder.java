/*
 * Fills a contact-list row from a cache entry: the name prefixed by the unread count, the
 * typeface, the status message, an online arrow and the time. Rows whose contact is disposed, or
 * whose thread is not alive, are left unchanged. rebind passes the last bound contact to the
 * activity's invite handler.
 */
package unnamed;

import android.graphics.Typeface;

import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationHandle;
import im.mercury.android.msn.resources.emoticons.EmoticonParser;

/**
 * Binds the data of a contact to a row in the contact list.
 */
public final class ContactRowViewHolder extends BaseRowHolder {

  public ContactRowViewHolder(ContactListActivity activity, DebugListView listView, StoredSettings settings) {
    super(activity, listView, settings);
  }

  /**
   * Set only after the checks below pass, so rebind gets the most recently bound live contact, or
   * null if none was bound.
   */
  private ResourceNode pendingContact;

  public final void bindContact(final CacheEntry contact) {
    final ResourceNode node = contact.getContact();

    // A cache entry without a contact throws, with its key and source in the message.
    if (node == null) {
      throw new NullPointerException(Resources.s("") + contact.getKey() + Resources.s("") + contact.getSource());
    }
    if (!node.isDisposed()) {
    // A contact that is not disposed must have a thread.
    if (node.getThread() == null) {
      throw new NullPointerException(Resources.s("") + node + ", " + node.getDescription());
    }
    if (node.getThread().isAlive()) {

      // Remember the contact for rebind
      pendingContact = node;

      final ContactManager manager = node.getThread().getHost().getContacts().findManager(node);
      // With no manager the unread count is 0 and the typeface is normal; with a manager the name
      // is shown in bold italic.
      final int unread = (manager != null) ? manager.getUnreadCount() : 0;

      // Update label
      ContactRowFilter.refresh(node);
      nameView.setTypeface(null, manager != null ? Typeface.BOLD_ITALIC : Typeface.NORMAL);
      try {
        // For example, 3 unread and path "a" give "(3) a"; with 0 unread the path is shown alone.
        final String prefix = unread > 0 ? "(" + unread + ") " : "";
        String name = prefix + node.getPath();
        // A NullPointerException while parsing is swallowed, so the view keeps its previous text.
        nameView.setText(EmoticonParser.parse(getContext(), name, emoticons));
      } catch (NullPointerException e) {
      }

      // Update status
      try {
        final String status = contact.getMessage();
        messageView.setText(EmoticonParser.parse(getContext(), status, emoticons));
      } catch (NullPointerException e) {
      }

      // Update image
      avatarView.setImageResource(contact.isOnline() ? R.drawable.arrow_right_green : R.drawable.arrow_right_gray);
      timeView.setText(ConversationHandle.formatTime(contact.getDate()));
    }
    }
  }

  @Override protected final void rebind() {
    activity.handleInvite(pendingContact);
  }
}
