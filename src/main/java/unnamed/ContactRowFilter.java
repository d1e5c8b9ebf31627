package unnamed;

/**
 * Brings a contact's row up to date before it is shown.
 */
final class ContactRowFilter {

    private ContactRowFilter() {
    }

    /** Marks the contact as read again, so it is shown as it is now. */
    static void refresh(ResourceNode node) {
        if (node.needsRefresh())
            node.refresh();
    }
}
