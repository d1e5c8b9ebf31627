/*
 * Immutable record of a key and a file name tied to a KeyedItemStore; toString prints it as
 * store:key=file, for example icons:a=a.png.
 */
package unnamed;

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
