/*
 * Contact list entry for an open conversation. It draws a ConversationRowView, opens the
 * conversation when picked, filters by the conversation's contact and reports the last message's
 * time. It adds no context menu items.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.Conversation;

public final class ConversationListItem extends ContactListItem
{
   private Conversation conversation;

   public ConversationListItem(Conversation conversation) {
      super();
      this.conversation = conversation;
   }

   @Override
   public final View getView(ContactListActivity activity, View view, DebugListView debugContext, StoredSettings task)
   {
      ConversationRowView row;
      // A passed ConversationRowView is reused; any other view is replaced by a new row.
      if (view instanceof ConversationRowView) {
         row = (ConversationRowView)view;
      } else {
         row = new ConversationRowView(activity, debugContext, task);
      }
      try {
         row.bind(this.conversation);
         return row;
      } catch (Exception e) {
         ErrorReporter.reportError(StringResources.translate(""), e);
         return row;
      }
   }

   @Override
   public final boolean isAvailable()
   {
      return true;
   }

   @Override
   public final void addContextMenuItems(ContactListActivity activity, AppContext entry, ContextMenu menu)
   {
   }

   @Override
   public final void openContact(ContactListActivity activity)
   {
      activity.openConversationWith(this.conversation, StringResources.translate(""), null);
   }

   @Override
   public final boolean matchesQuery(String filter)
   {
      return this.conversation.getContact().isMatch(filter);
   }

   @Override
   public final long getTime()
   {
      // Returns the last message's date in milliseconds, or 0 when there is no last message.
      TextMessage message = this.conversation.getLastMessage();
      if (message != null) {
         return message.getDate().getTime();
      }
      return 0L;
   }

   @Override
   public final int getType()
   {
      // Every conversation row uses the fixed view type 2.
      return 2;
   }
}
