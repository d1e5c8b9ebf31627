/*
 * NumericComparator variant that holds when the left long is at least the right.
 */
package unnamed;

final class GreaterEqualCondition extends NumericComparator {
    GreaterEqualCondition(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left >= right;
    }
}
