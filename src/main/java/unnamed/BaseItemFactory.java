/*
 * Creates picker list views by view type, marking whether the item is selected.
 */
package unnamed;

import android.view.View;

public abstract class BaseItemFactory
{
    public abstract int getType();

    public abstract View getView(ItemPickerView owner, View view, boolean selected);
}
