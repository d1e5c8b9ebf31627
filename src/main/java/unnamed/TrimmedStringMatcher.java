package unnamed;

final class TrimmedStringMatcher extends BaseComparator
{
    /**
     * init.
     *
     * @param obj String to match
     */
    TrimmedStringMatcher(String obj)
    {
        super(obj);
    }

    /**
     * Have a look to see if it's what we're looking for.
     *
     *
     * @return True if it is.
     *
     */
    @Override
    public final boolean isMatch(String new1, String old1)
    {
        return StringUtils.matches(
            new1.trim(), old1.trim());
    }
}
