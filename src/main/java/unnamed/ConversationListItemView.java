/*
 * Row view whose bind hands the item to the base class's bindItem.
 */
package unnamed;

import android.content.Context;

final class ConversationListItemView extends BaseItemView
{
	ConversationListItemView(Context context, ItemProperties properties)
	{
		super(context, null);
	}

	final void bind(ViewItem item)
	{
		bindItem(item);
	}
}
