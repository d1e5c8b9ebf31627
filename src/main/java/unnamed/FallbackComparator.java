/*
 * Comparator that only passes its label to BaseComparator, adding no behaviour.
 */
package unnamed;

final class FallbackComparator extends BaseComparator {
    FallbackComparator(String label) {
        super(label);
    }
}
