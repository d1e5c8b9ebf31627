package unnamed;

import android.view.View;

/**
 * One entry of the item picker: an account or one of its conversations, which makes its own row view.
 */
public abstract class BaseItemFactory
{
    public abstract int getType();

    public abstract View getView(ItemPickerView owner, View view, boolean selected);
}
