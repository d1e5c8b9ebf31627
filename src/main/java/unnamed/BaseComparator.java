package unnamed;

/**
 * A comparison of a search formula (CommandParser): the operator it stands for
 * and whether the values on its two sides compare as it says. The plain
 * comparison takes the two sides as the same text.
 */
abstract class BaseComparator extends PatternFilter {

    /** The operator, under the name the comparisons that print it read. */
    protected final String propertyName;

    BaseComparator(String pattern) {
        super(pattern);
        this.propertyName = pattern;
    }

    @Override
    public final boolean matches(String left, String right) {
        return isMatch(left, right);
    }

    public boolean isMatch(String left, String right) {
        return compareStrings(left, right);
    }

    public boolean compareStrings(String value, String currentValue) {
        return StringUtils.isEqual(value, currentValue);
    }
}
