/*
 * Handles a picked list row by first disabling the owner's selection and then passing the row's
 * contact or conversation to the owner. Rows of any other type, and null items, are ignored.
 */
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
        // The cast throws ClassCastException if the adapter returns an object that is not a
        // BaseItemFactory.
        Object item = ((BaseItemFactory)owner.getAdapter().getItem(position));
        if(item instanceof ContactItemFactory)
        {
            ContactItemFactory contactItem = (ContactItemFactory)item;
            owner.onContactSelected(contactItem.getContact());
        } else
        if(item instanceof ConversationItem)
        {
            ConversationItem conversationItem = (ConversationItem)item;
            owner.onConversationSelected(conversationItem.getConversation());
        }
    }

    private ItemPickerView owner;
}
