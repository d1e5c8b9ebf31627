package unnamed;

/**
 * The requests of a connection that wait for their replies; one that gets
 * none in time is written to the connection's log.
 */
final class ConnectionEntryRegistry extends EntryRegistry {

    private final AbstractConnection connection;

    ConnectionEntryRegistry(AbstractConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onEvicted(CountedTarget entry) {
        this.connection.logWarn("evicted: " + entry);
    }
}
