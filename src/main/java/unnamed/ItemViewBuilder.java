/*
 * Builds the row view for an item, choosing a conversation-style or contact-style layout by
 * matching one of the owner's properties.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ItemViewBuilder extends ViewItem
{

    public ItemViewBuilder(Host owner)
    {
        this.owner = owner;
    }

    @Override
    public final String getLabel()
    {
        return null;
    }

    @Override
    public final View createView(Context context, View view, CacheBase cache)
    {
        // A recycled view is reused only when it is already of the needed class; otherwise a new
        // view is created from the owner's properties, and either one is then bound to this item.
        if(owner.getProperties().matches(StringResources.translate(""), StringResources.translate("")))
        {
            ConversationListItemView itemView = view instanceof ConversationListItemView ? (ConversationListItemView)view : new ConversationListItemView(context, owner.getProperties());
            itemView.bind(this);
            return itemView;
        } else
        {
            ContactListItemView itemView = view instanceof ContactListItemView ? (ContactListItemView)view : new ContactListItemView(context, owner.getProperties());
            itemView.bind(this);
            return itemView;
        }
    }

    @Override
    public final int getType()
    {
        // Reports view type 0, one of the two types the list adapter declares.
        return 0;
    }

    private Host owner;
}
