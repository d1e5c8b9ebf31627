package unnamed;

/**
 * Sends contact updates from session events into the cache and ignores every other event.
 */
final class SessionListener implements SessionEventHandler {

    private final SessionCache cache;

    SessionListener(SessionCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onEvent(TransportKind kind, Object source, Object payload) {
        // Only a ContactEntry payload that comes from a ResourceNode is forwarded, with the flag
        // passed as false.
        if (payload instanceof ContactEntry && source instanceof ResourceNode) {
            cache.updateEntry((ResourceNode) source, false, (ContactEntry) payload);
        }
    }
}
