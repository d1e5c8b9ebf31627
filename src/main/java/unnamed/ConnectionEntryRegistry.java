/*
 * Entry registry that logs a warning through its connection each time an entry is evicted.
 */
package unnamed;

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
