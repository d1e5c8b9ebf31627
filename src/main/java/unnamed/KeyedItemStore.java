/*
 * Named, synchronized list of KeyedItems, with a Properties object and a load counter open to
 * subclasses. updateItem replaces the first item with the same key in place, or appends if there
 * is none. addItem appends without checking. getItems returns a new array sorted by
 * KeyLengthComparator and leaves the stored order unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class KeyedItemStore {

    private final String name;
    protected final Properties properties = new Properties();
    /**
     * addItem does not check keys, so this list can hold several items with the same key.
     */
    private final List items = new ArrayList();
    protected int loadCount;

    public KeyedItemStore(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public synchronized void addItem(KeyedItem item) {
        items.add(item);
    }

    public synchronized void updateItem(KeyedItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (((KeyedItem) items.get(i)).getKey().equals(item.getKey())) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void itemChanged(KeyedItem item) {
    }

    public final synchronized KeyedItem[] getItems() {
        KeyedItem[] sorted = (KeyedItem[]) items.toArray(new KeyedItem[items.size()]);
        Arrays.sort(sorted, new KeyLengthComparator());
        return sorted;
    }

    @Override
    public String toString() {
        return name + " " + items.size();
    }
}
