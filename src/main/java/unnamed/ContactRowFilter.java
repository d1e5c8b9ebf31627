/*
 * Refreshes a node only when it reports needing a refresh.
 */
package unnamed;

final class ContactRowFilter {

    private ContactRowFilter() {
    }

    static void refresh(ResourceNode node) {
        if (node.needsRefresh())
            node.refresh();
    }
}
