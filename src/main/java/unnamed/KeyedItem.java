package unnamed;

/**
 * An item of a FileBackedStore: the key it is found by and the name of the
 * file it stands for.
 */
public class KeyedItem {

    private final String key;
    private final KeyedItemStore store;
    private final String fileName;

    public KeyedItem(String key, KeyedItemStore store, String fileName) {
        this.key = key;
        this.store = store;
        this.fileName = fileName;
    }

    public final String getKey() {
        return key;
    }

    public final String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return store.getName() + ":" + key + "=" + fileName;
    }
}
