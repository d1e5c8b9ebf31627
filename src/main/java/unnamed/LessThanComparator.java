/*
 * Numeric comparator whose test passes only when the left value is strictly less than the right.
 */
package unnamed;

final class LessThanComparator extends NumericComparator {
    LessThanComparator(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left < right;
    }
}
