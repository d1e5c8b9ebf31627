package unnamed;

final class TrimmedStringMatcher extends BaseComparator
{
    /**
     * init.
     *
     * @param key String to match
     */
    TrimmedStringMatcher(String key)
    {
        super(key);
    }

    /**
     * Have a look to see if it's what we're looking for.
     *
     *
     * @return True if it is.
     *
     */
    @Override
    public final boolean isMatch(String left, String right)
    {
        return StringUtils.matches(
            left.trim(), right.trim());
    }
}
