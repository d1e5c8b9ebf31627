package unnamed;

/**
 * Drops the requests of a registry that waited too long for their reply,
 * once a second.
 */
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
