/*
 * Base for filters that keep a pattern string and decide whether an input matches it.
 */
package unnamed;

abstract class PatternFilter
{
	public abstract boolean matches(String input, String cachedResults);

	protected String pattern;

	public PatternFilter(String pattern)
	{
		this.pattern = pattern;
	}

	@Override
	public String toString()
	{
		return StringResources.translate("") + pattern + "]";
	}
}
