/*
 * Picker row for a conversation: a TextView showing the contact's name, prefixed and bolded when
 * messages are unread, with a background that marks selection.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import im.mercury.android.msn.convo.ConversationHandle;

public final class ConversationItem extends BaseItemFactory
{
    private final ConversationHandle conversation;

    public ConversationItem(final ConversationHandle conversation) {
        this.conversation = conversation;
    }

    public final ConversationHandle getConversation() {
        return this.conversation;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final View getView(final ItemPickerView owner, final View view, final boolean selected) {
        final TextView row;
        // A passed TextView is reused as it is; only new rows get padding.
        if (view instanceof TextView) {
            row = (TextView)view;
        }
        else {
            row = new TextView(owner.getContext());
            // Five dp rounded to pixels, with four times that on the left: at density 2.0 this
            // gives 10 px and 40 px.
            final int padding = DensityUtil.dpToPx(5.0f);
            row.setPadding(padding * 4, padding, padding, padding);
        }
        final int unread = this.conversation.getUnreadCount();
        // Three unread messages give the prefix "(3) "; none gives no prefix.
        final String prefix = unread > 0 ? "(" + unread + ") " : "";
        row.setText(prefix + this.conversation.getContact().getDisplayName());
        row.setTypeface(null, unread > 0 ? Typeface.BOLD : Typeface.NORMAL);
        row.setBackgroundResource(selected ? R.drawable.picker_row_selected : R.drawable.picker_row);
        return row;
    }
}
