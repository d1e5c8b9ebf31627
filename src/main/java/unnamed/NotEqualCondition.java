package unnamed;

final class NotEqualCondition extends NumericComparator {
    NotEqualCondition(String label) {
        super(label);
    }

    @Override
    public final boolean compareValues(long left, long right) {
        return left != right;
    }
}
