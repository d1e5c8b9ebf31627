/*
 * Wraps one CacheEntry as a row of the contact list: it builds or recycles the row view, fills the
 * long-press menu, opens a conversation, filters by a query and reports a sort time. Every method
 * reads the contact or date through the held entry, so that entry is the only state and it is
 * fixed at construction.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;

import java.util.Date;

public final class ContactItemAdapter extends ContactListItem
{
	/**
	 * Sole state; getContact and getDate are read from it on each call, never cached here, so the
	 * row follows whatever the entry currently holds.
	 */
	private final CacheEntry itemHolder;
	
	public ContactItemAdapter(CacheEntry itemHolder)
	{	
		this.itemHolder = itemHolder;
	}

	@Override
	public final View getView(final ContactListActivity activity, View view, DebugListView debugListView, StoredSettings task)
	{
		final ContactRowViewHolder holder;
		
		// Reuse the recycled row when possible
		if(view instanceof ContactRowViewHolder)
		{
			holder = (ContactRowViewHolder)view;
		}
		else
		{
			holder = new ContactRowViewHolder(activity, debugListView, task);
		}
		
		// A binding failure is logged and swallowed, so the holder is still returned, and a
		// recycled row may keep content from its earlier use.
		try
		{
			holder.bindContact(itemHolder);
		}
		catch(Exception e)
		{
			ErrorReporter.logError(StringResources.translate(""), e);
		}
		
		return holder;
		
	}
	
	@Override
	public final boolean isAvailable()
	{
		ResourceNode contact = null;
		boolean value = false;
		
		// A null holder or a null contact both give false; otherwise only the contact's canRun
		// decides.
		if(itemHolder == null)
			ErrorReporter.logWarning(StringResources.translate(""), StringResources.translate(""));
		else
		{
			contact = itemHolder.getContact();
			if(contact != null)
			{
				value = contact.canRun();
			}
		}
		
		return value;
	}
	
	@Override
	public final void addContextMenuItems(ContactListActivity activity, AppContext activityContext, ContextMenu menu)
	{
		ResourceNode contact = itemHolder.getContact();
		
		// A missing contact fails here, before any item is added, so the menu is never left partly
		// built.
		if(contact == null)
			throw new NullPointerException(StringResources.translate(""));
		
		menu.add(ItemLabels.getLabel(StringResources.translate(""))).setOnMenuItemClickListener(new ContactMenuAction(activity, activityContext, contact));
		menu.add(ItemLabels.getLabel(StringResources.translate(""))).setOnMenuItemClickListener(new ContactDetailsAction(activity, activityContext, contact));
			
		// Only hideable contacts get this extra item, and it toggles: a contact already HIDDEN is
		// offered the show action, any other the hide action.
		if(contact.isHideable())
		{
			if(contact.hasAttribute(Attribute.HIDDEN))
				menu.add(ItemLabels.getLabel(StringResources.translate(""))).setOnMenuItemClickListener(new ShowContactAction(activity, activityContext, contact));
			else
				menu.add(ItemLabels.getLabel(StringResources.translate(""))).setOnMenuItemClickListener(new HideContactAction(activity, activityContext, contact));
		}
		
		menu.add(ItemLabels.getLabel(StringResources.translate(""))).setOnMenuItemClickListener(new OpenFileAction(activity, activityContext, contact));
		menu.add(ItemLabels.getLabel(StringResources.translate(""))).setOnMenuItemClickListener(new ConfirmDeleteAction(activity, activityContext, contact));
	}
	
	@Override
	public final void openContact(ContactListActivity activity)
	{
		activity.openConversation(itemHolder.getContact());
	}
	
	@Override
	public final boolean matchesQuery(String query)
	{
		return this.itemHolder.getContact().isMatch(query);
	}
	
	@Override
	public final long getTime()
	{
		// A missing date sorts as time 0, the epoch.
		Date date = itemHolder.getDate();
		
		if(date != null)
			return date.getTime();
		else
			return 0;
	}
	
	@Override
	public final int getType()
	{
		return 1;
	}
}
