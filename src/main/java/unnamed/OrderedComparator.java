/*
 * Numeric comparator whose test passes when the left value is at most the right, so equal values
 * match.
 */
package unnamed;

final class OrderedComparator extends NumericComparator {
    OrderedComparator(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left <= right;
    }
}
