/*
 * Abstract base for sources that report whether they are empty and how many items they hold.
 */
package unnamed;

public abstract class ItemSource
{
	public ItemSource()
	{
		new android.database.DataSetObservable();
	}

	public abstract boolean isEmpty();

	public abstract int getCount();
}
