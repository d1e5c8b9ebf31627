/*
 * Worker, given its name and 1000L, whose every work step purges stale entries from its registry.
 */
package unnamed;

final class EntryWorker extends Worker {

    private final EntryRegistry registry;

    EntryWorker(EntryRegistry registry, String name) {
        super(name, 1000L);
        this.registry = registry;
    }

    @Override
    protected final void work() {
        this.registry.purgeStale();
    }
}
