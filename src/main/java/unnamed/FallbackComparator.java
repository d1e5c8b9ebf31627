package unnamed;

/**
 * The last comparison of a search formula: both sides are the same text.
 */
final class FallbackComparator extends BaseComparator {
    FallbackComparator(String label) {
        super(label);
    }
}
