package unnamed;

import android.view.View;

/**
 * Gives a Pager its pages.
 */
public abstract class PageAdapter
{
	public abstract int getCount();

	public abstract View getPage(int position);
}
