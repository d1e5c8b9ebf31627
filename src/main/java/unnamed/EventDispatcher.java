/*
 * Turns session events into calls on the session's ChatStateListener: transport state changes go
 * to onEvent and item changes to onContactEvent. Most public methods are aliases that set any
 * missing value or extra argument to null and funnel into dispatchStateWith or dispatchItemRename.
 * The listener is looked up on every call, so one set or cleared later takes effect at once, and
 * events with no listener are dropped. notifyEntry also routes message-like events through the
 * session's processor before notifying.
 */
package unnamed;

public final class EventDispatcher {

    private final Session session;

    public EventDispatcher(Session session) {
        this.session = session;
    }

    public final void dispatchState(TransportKind kind) {
        this.dispatchStateWith(kind, null, null);
    }

    public final void dispatchStateWith(TransportKind kind, Object value) {
        this.dispatchStateWith(kind, value, null);
    }

    public final void dispatchStateWith(TransportKind kind, Object value, Object extra) {
        ChatStateListener listener = this.session.getListener();
        if (listener != null) {
            listener.onEvent(kind, value, extra);
        }
    }

    public final void dispatchItem(ResourceNode node, ItemKind kind) {
        this.dispatchItemRename(node, kind, null, null);
    }

    public final void dispatchItemWith(ItemInfo node, ItemKind kind, Object value) {
        // The cast throws ClassCastException for an ItemInfo that is not a ResourceNode.
        this.dispatchItemRename((ResourceNode) node, kind, value, null);
    }

    public final void dispatchItemRename(ResourceNode node, ItemKind kind, Object value, Object extra) {
        ChatStateListener listener = this.session.getListener();
        if (listener != null) {
            listener.onContactEvent(node, kind, value, extra);
        }
    }

    public final void postContact(ResourceNode node, ItemKind kind) {
        this.dispatchItem(node, kind);
    }

    public final void postWithArg(ResourceNode node, ItemKind kind, Object value) {
        this.dispatchItemWith(node, kind, value);
    }

    public final void post(ResourceNode node, EventType type) {
        // Custom events travel with ItemKind.CUSTOM and the event type as the value.
        this.dispatchItemRename(node, ItemKind.CUSTOM, type, null);
    }

    public final void notifyTransport(TransportKind kind) {
        this.dispatchState(kind);
    }

    public final void notifyTransportState(TransportKind kind, NetworkState state) {
        this.dispatchStateWith(kind, state);
    }

    public final void notifyChange(ResourceNode node, ItemKind kind) {
        this.dispatchItem(node, kind);
    }

    public final void notifyValueChange(ResourceNode node, ItemKind kind, Object value) {
        this.dispatchItemWith(node, kind, value);
    }

    public final void notifyText(ResourceNode node, ItemKind kind, String text, String name) {
        // The text is passed as the value and the name as the extra.
        this.dispatchItemRename(node, kind, text, name);
    }

    public final void notifyEvent(RequestEnvelope envelope, ResourceNode node, EventType type) {
        this.notifyEntry(envelope, node, type, null);
    }

    public final void notifyEntry(RequestEnvelope envelope, ResourceNode node, EventType type, Object entry) {
        // Only these three types reach the processor; every type, these included, still ends in
        // the listener call below, and without a processor the listener is still notified.
        if (type == EventType.MESSAGE || type == EventType.REQUEST || type == EventType.RICH_MESSAGE) {
            AbstractItemManager processor = this.session.getProcessor();
            if (processor != null) {
                // The envelope goes to the processor before the entry is applied to the item
                // resolved from that envelope.
                processor.handleRequest(envelope);
                if (entry instanceof ContactEntry) {
                    processor.getItem(envelope.resolveNode(this.session)).handleEntry((ContactEntry) entry);
                    // the account's listeners hear it too (the recent tab's SessionCache)
                    if (this.session.getHost() instanceof AppContext) {
                        ((AppContext) this.session.getHost()).dispatchEvent(TransportKind.PROCESSED, envelope.resolveNode(this.session), entry);
                    }
                }
            }
        }
        // The entry rides along as the extra argument, null when called through notifyEvent.
        this.dispatchItemRename(node, ItemKind.CUSTOM, type, entry);
    }
}
