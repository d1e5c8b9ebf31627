package unnamed;

import android.widget.AdapterView;

final class ItemClickListener extends ItemClickHandler
{

    ItemClickListener(ItemPickerView itempickerview, String s)
    {
        super(s);
        owner = itempickerview;
    }

    @Override
    public final void onItemPicked(AdapterView adapterview, int i)
    {
        owner.disableSelection();
        Object obj = ((BaseItemFactory)owner.getAdapter().getItem(i));
        if(obj instanceof ContactItemFactory)
        {
            ContactItemFactory contactgroup = (ContactItemFactory)obj;
            owner.onContactSelected(contactgroup.getContact());
        } else
        if(obj instanceof ConversationItem)
        {
            ConversationItem abstracttempcontact = (ConversationItem)obj;
            owner.onConversationSelected(abstracttempcontact.getConversation());
        }
    }

    private ItemPickerView owner;
}
