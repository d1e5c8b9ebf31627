/*
 * Fixed list of the title strip's attribute resource ids.
 */
package unnamed;

final class AttrIds
{
	private AttrIds() {
	}

	/**
	 * An index into this array names one attribute, so reordering entries changes which attribute
	 * each index refers to.
	 */
	static final int[] pagerTitleStrip = {
			R.attr.titleStripSidePadding,
			R.attr.titleStripLineColor,
			R.attr.titleStripLineHeight,
			R.attr.titleStripIndicatorStyle,
			R.attr.titleStripIndicatorHeight,
			R.attr.titleStripIndicatorExtra,
			R.attr.titleStripTopPadding,
			R.attr.titleStripHighlightColor,
			R.attr.titleStripBold,
			R.attr.titleStripTextColor,
			R.attr.titleStripTextSize,
			R.attr.titleStripGap,
			R.attr.titleStripTextBottomPadding
	};
}
