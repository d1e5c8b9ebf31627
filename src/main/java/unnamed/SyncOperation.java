package unnamed;

/**
 * What a membership call does to a list: adds the contacts or removes them.
 */
public enum SyncOperation {
    ADD,
    REMOVE;

    public final String getAction() {
        return this.name().toLowerCase();
    }
}
