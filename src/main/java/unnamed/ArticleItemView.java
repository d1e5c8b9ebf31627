/*
 * Fills a picker row with a contact's display name and icon, and shows a highlighted background
 * when the row is selected.
 */
package unnamed;

public final class ArticleItemView extends BaseItemView
{
    public ArticleItemView(final ItemPickerView itemPickerView, final StoredSettings settings) {
        super(itemPickerView, settings);
    }
    
    public final void bindItem(final BaseItemFactory factory, final boolean selected) {
        // The background is set before the null checks, so the row's background is updated even
        // when a check below throws.
        if (selected) {
            this.setBackgroundResource(R.drawable.picker_row_selected);
        }
        else {
            this.setBackgroundResource(R.drawable.picker_row);
        }
        if (factory == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        final AppContext contact = ((ContactItemFactory)factory).getContact();
        if (contact == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        final ItemInfo info = contact.getInfo();
        if (info == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        final String displayName = info.getDisplayName();
        this.titleView.setText(displayName);
        this.iconView.setItem(info);
        // Padding is applied after the background because a background drawable with its own
        // padding replaces the view's padding.
        this.setPadding(DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(5.0f));
    }
}
