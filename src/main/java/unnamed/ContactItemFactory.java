/*
 * Item factory of type 0 that renders a row for its AppContext in an item picker.
 */
package unnamed;

import android.view.View;

public final class ContactItemFactory extends BaseItemFactory
{
    private final AppContext contact;

    public ContactItemFactory(final AppContext contact) {
        this.contact = contact;
    }

    public final AppContext getContact() {
        return this.contact;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final View getView(final ItemPickerView owner, final View view, final boolean selected) {
        final ArticleItemView row;
        // A recycled ArticleItemView is reused; any other view is replaced by a new row built with
        // the account settings. The row is then bound to this factory and the selection state.
        if (view instanceof ArticleItemView) {
            row = (ArticleItemView)view;
        }
        else {
            row = new ArticleItemView(owner, this.contact.getAccountSettings());
        }
        row.bindItem(this, selected);
        return row;
    }
}
