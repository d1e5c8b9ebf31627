/*
 * A PageAdapter that must also supply a title for each page position.
 */
package unnamed;

public abstract class TitleAdapter extends PageAdapter
{
	public abstract String getTitle(int position);
}
