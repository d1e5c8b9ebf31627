/*
 * Holds a node, a kind, two detail values and a date for one list entry, renders them as text, and
 * binds the entry to a reusable ConvoItemView.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Date;

public final class MessageItem extends BaseItemAdapter
{
    private ItemKind kind;
    private Object primaryInfo;
    private Object secondaryInfo;
    
    public MessageItem(final ResourceNode node, final ItemKind kind, final Object primaryInfo, final Object secondaryInfo, final Date date) {
        this.node = node;
        this.kind = kind;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.date = date;
    }
    
    public final String describe() {
        String text;
        // Example for any other kind: path /a with primaryInfo p and no secondaryInfo gives the
        // kind's name, " - /a", a line break and p. Null details are left out along with their
        // line breaks.
        if (this.kind == ItemKind.CUSTOM) {
            text = StringResources.translate("") + this.node.getPath() + StringResources.translate("") + this.primaryInfo + StringResources.translate("") + this.secondaryInfo;
        }
        else {
            text = this.kind.toString() + " - " + this.node.getPath() + ((this.primaryInfo != null) ? ("\n" + this.primaryInfo) : "") + ((this.secondaryInfo != null) ? ("\n" + this.secondaryInfo) : "");
        }
        return text;
    }
    
    @Override
    public final int getType() {
        return 0;
    }
    
    @Override
    public final View createView(final Context context, final View view, final CacheBase cacheBase) {
        ConvoItemView convoItemView;
        // A recycled ConvoItemView is rebound in place; any other view is replaced by a new one.
        if (view instanceof ConvoItemView) {
            convoItemView = (ConvoItemView)view;
        }
        else {
            convoItemView = new ConvoItemView(context, cacheBase);
        }
        convoItemView.bindItem(this);
        return convoItemView;
    }
}
