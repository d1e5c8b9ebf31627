package unnamed;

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

    ContactListAdapter(ItemPickerView itempickerview)
    {
        items = new ArrayList();
        owner = itempickerview;
    }

    private BaseItemFactory itemAt(int i)
    {
        BaseItemFactory contactgroup = null;
        if(i < getCount())
            contactgroup = (BaseItemFactory)items.get(i);
        return contactgroup;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return itemAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        BaseItemFactory contactgroup = itemAt(i);
        long l;
        if(contactgroup == null)
            l = -1L;
        else
            l = contactgroup.hashCode();
        return l;
    }

    @Override
    public final int getItemViewType(int i)
    {
        BaseItemFactory contactgroup = itemAt(i);
        int j;
        if(contactgroup != null)
            j = contactgroup.getType();
        else
            j = -1;
        return j;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        BaseItemFactory contactgroup = itemAt(i);
        View view1;
        if(contactgroup == null)
        {
            view1 = view;
            if(view1 == null)
                view1 = new ZeroHeightView(owner.getContext());
        } else
        {
            view1 = contactgroup.getView(owner, view, owner.model == contactgroup);
        }
        return view1;
    }

    @Override
    public final int getViewTypeCount()
    {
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
            items.clear();
            step = 2;
            AppContext accounts[] = AccountRegistry.getAccounts();
            int count = accounts.length;
            boolean hasUnread = false;
            for(int n = 0; n < count; n++)
            {
                AppContext tempuser = accounts[n];
                step = 3;
                if(tempuser.isActive())
                {
                    step = 4;
                    items.add(tempuser.getUser().getListItem());
                    step = 5;
                    ContactManager conversations[] = tempuser.getConversations().getAllItems();
                    int conversationCount = conversations.length;
                    for(int c = 0; c < conversationCount; c++)
                    {
                        ConversationHandle abstracttempconversation = (ConversationHandle)conversations[c];
                        step = 6;
                        if(items == null)
                            throw new NullPointerException(StringResources.translate(""));
                        step = 61;
                        if(abstracttempconversation == null)
                            throw new NullPointerException(StringResources.translate(""));
                        step = 62;
                        if(abstracttempconversation.getListItem() == null)
                            throw new NullPointerException(StringResources.translate(""));
                        step = 63;
                        items.add(abstracttempconversation.getListItem());
                        step = 7;
                        if(abstracttempconversation.getUnreadCount() > 0)
                            hasUnread = true;
                    }
                }
            }
            step = 10;
            if(owner.indicator != null)
                owner.indicator.setColorFilter(hasUnread ? -65536 : -1, PorterDuff.Mode.MULTIPLY);
            step = 11;
            owner.label = SystemInfo.getStatusLabel();
        }
        catch(Exception exception)
        {
            ErrorReporter.report(StringResources.translate(""), exception, StringResources.translate("") + step);
        }
        super.notifyDataSetChanged();
    }

    private List items;
    private ItemPickerView owner;
}
