package unnamed;

import android.widget.AdapterView;

final class ItemClickListener extends ItemClickHandler
{

    ItemClickListener(ItemPickerView owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void onItemPicked(AdapterView parent, int position)
    {
        owner.disableSelection();
        Object obj = ((BaseItemFactory)owner.getAdapter().getItem(position));
        if(obj instanceof ContactItemFactory)
        {
            ContactItemFactory contactItem = (ContactItemFactory)obj;
            owner.onContactSelected(contactItem.getContact());
        } else
        if(obj instanceof ConversationItem)
        {
            ConversationItem tempContact = (ConversationItem)obj;
            owner.onConversationSelected(tempContact.getConversation());
        }
    }

    private ItemPickerView owner;
}
