package unnamed;

import android.content.Context;
import android.view.View;

public final class ItemViewBuilder extends ViewItem
{

    public ItemViewBuilder(Host qjviewermanager)
    {
        owner = qjviewermanager;
    }

    @Override
    public final String getLabel()
    {
        return null;
    }

    @Override
    public final View createView(Context context, View view, CacheBase cache)
    {
        if(owner.getProperties().matches(StringResources.translate(""), StringResources.translate("")))
        {
            ConversationListItemView conversationlistitemview = view instanceof ConversationListItemView ? (ConversationListItemView)view : new ConversationListItemView(context, owner.getProperties());
            conversationlistitemview.bind(this);
            return conversationlistitemview;
        } else
        {
            ContactListItemView contactlistitemview = view instanceof ContactListItemView ? (ContactListItemView)view : new ContactListItemView(context, owner.getProperties());
            contactlistitemview.bind(this);
            return contactlistitemview;
        }
    }

    @Override
    public final int getType()
    {
        return 0;
    }

    private Host owner;
}
