/*
 * NumericComparator variant whose comparison holds only when both longs are equal.
 */
package unnamed;

final class EqualCondition extends NumericComparator {
    EqualCondition(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left == right;
    }
}
