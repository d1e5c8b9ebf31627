package unnamed;

/**
 * Gives a Pager its pages and a PagerTitleStrip the title of each page.
 */
public abstract class TitleAdapter extends PageAdapter
{
	public abstract String getTitle(int position);
}
