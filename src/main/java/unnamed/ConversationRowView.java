/*
 * Contact list row for a conversation. bind fills in the name, time, status message and online
 * arrow from the conversation, and keeps the conversation for rebind.
 */
package unnamed;

import android.graphics.Typeface;

import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.Conversation;
import im.mercury.android.msn.convo.ConversationHandle;

final class ConversationRowView extends BaseRowHolder {

  private Conversation conversation;

  ConversationRowView(ContactListActivity activity, DebugListView listView, StoredSettings settings) {
    super(activity, listView, settings);
  }

  final void bind(Conversation conversation) {
    this.conversation = conversation;
    ResourceNode contact = conversation.getContact();
    int unread = conversation.getUnreadCount();
    // Unread messages make the name bold and put the count before the path, e.g. "(2) ".
    nameView.setTypeface(null, unread > 0 ? Typeface.BOLD : Typeface.NORMAL);
    nameView.setText((unread > 0 ? "(" + unread + ") " : "") + contact.getPath());
    TextMessage last = conversation.getLastMessage();
    // No last message leaves the time empty.
    timeView.setText(last == null ? "" : ConversationHandle.formatTime(last.getDate()));
    messageView.setText(contact.getCurrentMessage());
    avatarView.setImageResource(contact.isOnline() ? R.drawable.arrow_right_green : R.drawable.arrow_right_gray);
  }

  @Override protected final void rebind() {
    // Uses the conversation from the last bind, so bind must run first.
    activity.refreshContact(conversation);
  }
}
