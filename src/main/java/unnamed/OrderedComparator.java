package unnamed;

/**
 * Compares two numbers of a search formula: the left one is not greater.
 */
final class OrderedComparator extends NumericComparator {
    OrderedComparator(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left <= right;
    }
}
