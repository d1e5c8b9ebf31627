/*
 * Turns list item clicks into onItemPicked calls that pass only the parent and the position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public abstract class ItemClickHandler implements AdapterView.OnItemClickListener
{
    private String name;
    
    public ItemClickHandler(final String name) {
        this.name = name;
    }
    
    public abstract void onItemPicked(final AdapterView parent, final int position);
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Any Throwable, errors included, is reported with this handler's name and never reaches
        // the list.
        try {
            this.onItemPicked(adapterView, position);
        }
        catch (Throwable t) {
            ErrorReporter.report(StringResources.translate("") + this.name, t);
        }
    }
}
