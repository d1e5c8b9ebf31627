package unnamed;

/**
 * Hears a Pager move between its pages.
 */
public interface PageChangeListener
{
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
