/*
 * NumericComparator variant that holds only when the left long exceeds the right.
 */
package unnamed;

final class GreaterCondition extends NumericComparator {
    GreaterCondition(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left > right;
    }
}
