package unnamed;

/**
 * Compares two numbers of a search formula: the left one is smaller.
 */
final class LessThanComparator extends NumericComparator {
    LessThanComparator(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left < right;
    }
}
