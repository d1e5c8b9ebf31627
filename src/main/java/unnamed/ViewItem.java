/*
 * Base for list items that supply a label, a type and a view. The context menu, click and XML
 * writing do nothing by default, so subclasses override only what they need.
 */
package unnamed;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;

import im.mercury.android.core.ScreenActivity;

import java.io.IOException;

public abstract class ViewItem
{
	public abstract String getLabel();

	public abstract View createView(Context context, android.view.View convertView, CacheBase db);

	public void onCreateContextMenu(ScreenActivity activity, ContextMenu menu)
	{
	}

	public abstract int getType();

	public void onClick()
	{
	}

	public void writeXml(XmlWriter xw) throws IOException
	{
	}
}
