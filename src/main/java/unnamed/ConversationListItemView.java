package unnamed;

import android.content.Context;

/**
 * A row of the switcher, built by ItemViewBuilder: the item's label as its title.
 */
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
