/*
 * String comparison filter built on a pattern. Matching passes through isMatch and then
 * compareStrings, and subclasses may override either stage.
 */
package unnamed;

abstract class BaseComparator extends PatternFilter {

    protected final String propertyName;

    BaseComparator(String pattern) {
        super(pattern);
        // The pattern is kept a second time under this name for subclasses.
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
        // Equality is delegated to StringUtils.isEqual.
        return StringUtils.isEqual(value, currentValue);
    }
}
