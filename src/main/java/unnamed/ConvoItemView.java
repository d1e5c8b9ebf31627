/*
 * Shows a MessageItem as a contact row: the avatar gets the sender, the title its describe() text
 * and the subtitle its formatted date; bindItem throws ClassCastException for any other item type.
 */
package unnamed;

import android.content.Context;

import im.mercury.android.msn.convo.ConversationHandle;

public final class ConvoItemView extends ContactRowView
{
    public ConvoItemView(final Context context, final CacheBase cacheBase) {
        super(context, cacheBase);
    }
    
    public final void bindItem(final BaseItemAdapter item) {
        final MessageItem msgItem = (MessageItem)item;
        this.avatarView.setItem(msgItem.getSender());
        this.titleView.setText(msgItem.describe());
        this.subtitleView.setText(ConversationHandle.formatTime(item.getDate()));
    }
}
