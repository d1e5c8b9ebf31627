package unnamed;

/**
 * Two operations, ADD and REMOVE, whose action string is the lower-cased constant name.
 */
public enum SyncOperation {
    ADD,
    REMOVE;

    public final String getAction() {
        return this.name().toLowerCase();
    }
}
