package unnamed;

/**
 * NumericComparator is an abstract cmp that compares values using
 * Long.
 */
abstract class NumericComparator extends BaseComparator {
    /**
     * Constructor.
     * 
     * @param key
     *            the property name
     */
    public NumericComparator(final String key) {
        super(key);
    }

    /**
     * Compares the values.
     * 
     * @param left
     *            the first value
     * @param right
     *            the second value
     * @return the comparison result
     */
    public abstract boolean compareValues(final long left, final long right);

    /**
     * Compares the two strings converted to long.
     */
    @Override
    public final boolean compareStrings(final String value,
            final String currentValue) {
        return compareValues(NumberUtils.parseLong(value), NumberUtils
                .parseLong(currentValue));
    }

    /**
     * Converts to a string.
     */
    @Override
    public String toString() {
        return UiResources.translate("") + propertyName
                + "]";
    }
}
