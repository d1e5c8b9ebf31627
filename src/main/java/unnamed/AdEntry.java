package unnamed;

/**
 * Ad record ordered by ascending priority, so a sort puts priority 1 before priority 5.
 */
public final class AdEntry implements Comparable {
	public String url;
	public int type;
	public String name;
	public int weight;
	public int priority;
	public String imageUrl;
	public String linkUrl;

	@Override
	public final int compareTo(final Object other) {
		return this.priority - ((AdEntry) other).priority;
	}
}
