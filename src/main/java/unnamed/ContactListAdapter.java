/*
 * Backs an Android list whose rows are rebuilt from AccountRegistry on every notifyDataSetChanged
 * call. For each active account it adds the user's row and then one row per conversation. Rows are
 * BaseItemFactory objects kept in items, and each one renders itself when asked, with owner
 * supplying the context and the current model. Positions past the end yield a null item, id -1,
 * view type -1 and a zero-height placeholder view.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.mercury.android.msn.account.AccountRegistry;
import im.mercury.android.msn.convo.ConversationHandle;

import java.util.ArrayList;
import java.util.List;

final class ContactListAdapter extends BaseAdapter
{

    ContactListAdapter(ItemPickerView pickerView)
    {
        items = new ArrayList();
        owner = pickerView;
    }

    /**
     * Only the upper end is guarded; a position at or past the end gives null, which every caller
     * below maps to a placeholder value.
     */
    private BaseItemFactory itemAt(int position)
    {
        if(position < getCount())
            return (BaseItemFactory)items.get(position);
        return null;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return itemAt(position);
    }

    @Override
    public final long getItemId(int position)
    {
        BaseItemFactory item = itemAt(position);
        if(item == null)
            return -1L;
        // The item's hashCode serves as its id, which hasStableIds below declares stable across
        // rebuilds.
        return item.hashCode();
    }

    @Override
    public final int getItemViewType(int position)
    {
        BaseItemFactory item = itemAt(position);
        if(item != null)
            return item.getType();
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the framework does not recycle the
        // placeholder row.
        return -1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        BaseItemFactory item = itemAt(position);
        if(item == null)
        {
            // Reuses a recycled view when one is given; otherwise a zero-height placeholder fills
            // the slot.
            if(view == null)
                view = new ZeroHeightView(owner.getContext());
            return view;
        }
        // The third argument is true only when this item is the very object held in owner.model.
        return item.getView(owner, view, owner.model == item);
    }

    @Override
    public final int getViewTypeCount()
    {
        // Every type returned by getType must lie in the range 0 to 1 for view recycling to work.
        return 2;
    }

    @Override
    public final boolean hasStableIds()
    {
        return true;
    }

    @Override
    public final void notifyDataSetChanged()
    {
        // step records how far the rebuild got, for the error report
        int step = 0;
        try
        {
            owner.model = owner.createModel();
            step = 1;
            // Clearing before rebuilding means a failure part-way leaves only the rows added so
            // far, and those are still shown because super.notifyDataSetChanged runs after the
            // catch.
            items.clear();
            step = 2;
            AppContext accounts[] = AccountRegistry.getAccounts();
            boolean hasUnread = false;
            for(AppContext account : accounts)
            {
                step = 3;
                // An inactive account contributes no rows at all, not even its user row.
                if(account.isActive())
                {
                    step = 4;
                    items.add(account.getUser().getListItem());
                    step = 5;
                    ContactManager conversations[] = account.getConversations().getAllItems();
                    for(ContactManager item : conversations)
                    {
                        ConversationHandle conversation = (ConversationHandle)item;
                        step = 6;
                        if(items == null)
                            throw new NullPointerException(StringResources.translate(""));
                        step = 61;
                        if(conversation == null)
                            throw new NullPointerException(StringResources.translate(""));
                        step = 62;
                        if(conversation.getListItem() == null)
                            throw new NullPointerException(StringResources.translate(""));
                        step = 63;
                        items.add(conversation.getListItem());
                        step = 7;
                        // Once any conversation of any active account has unread messages,
                        // hasUnread stays true for the rest of the loop.
                        if(conversation.getUnreadCount() > 0)
                            hasUnread = true;
                    }
                }
            }
            step = 10;
            if(owner.indicator != null)
                owner.indicator.setColorFilter(hasUnread ? Color.RED : Color.WHITE, PorterDuff.Mode.MULTIPLY);
            step = 11;
            owner.label = SystemInfo.getStatusLabel();
        }
        catch(Exception e)
        {
            // The step number is appended to the report; for example 62 means a conversation
            // returned a null list item.
            ErrorReporter.report(StringResources.translate(""), e, StringResources.translate("") + step);
        }
        // Runs after the catch as well, so the list view refreshes even when the rebuild failed.
        super.notifyDataSetChanged();
    }

    private List items;
    private ItemPickerView owner;
}
