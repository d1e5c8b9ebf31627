/*
 * Item view built without attributes, whose bind passes the item straight to bindItem.
 */
package unnamed;

import android.content.Context;

final class ContactListItemView extends BaseItemView
{
	ContactListItemView(Context context, ItemProperties properties)
	{
		super(context, null);
	}

	final void bind(ViewItem item)
	{
		bindItem(item);
	}
}
