/*
 * Supplies a count of page views to the pager, fetched by position.
 */
package unnamed;

import android.view.View;

public abstract class PageAdapter
{
	public abstract int getCount();

	public abstract View getPage(int position);
}
