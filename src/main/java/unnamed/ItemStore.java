/*
 * Synchronized ordered list of ContactManager items under a label. Items can be added with or
 * without a duplicate check, or replaced by key at the end or the front. They are looked up by
 * key, by exact name, by address ignoring case, or by position. items() returns only items that
 * are not closed, while toArray returns all of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemStore {

    private final String label;
    private final List items = new ArrayList();

    public ItemStore(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final synchronized void save(ContactManager item) {
        // save skips an item already present by equals, whereas add appends unconditionally.
        if (!this.items.contains(item)) {
            this.items.add(item);
        }
    }

    public final synchronized void add(ContactManager item) {
        this.items.add(item);
    }

    public final synchronized void put(String section, String key, ContactManager item) {
        // Removes the first item with the same key, if any (removing null does nothing), then
        // appends; for example, with keys [a, b], put with key a gives [b, a'].
        this.items.remove(this.getByKey(key));
        this.items.add(item);
    }

    public final synchronized void insert(String section, String key, ContactManager item) {
        this.items.remove(this.getByKey(key));
        // Same replacement, but the new item goes first; for example, [a, b] with key b gives [b',
        // a].
        this.items.add(0, item);
    }

    public final synchronized void remove(ContactManager item) {
        this.items.remove(item);
    }

    public final synchronized void clear() {
        this.items.clear();
    }

    public final synchronized boolean contains(ContactManager item) {
        return this.items.contains(item);
    }

    public final synchronized ContactManager getByKey(String key) {
        for (Object item : this.items) {
            // A null key matches nothing.
            if (key != null && key.equals(((ContactManager) item).getKey())) {
                return (ContactManager) item;
            }
        }
        return null;
    }

    public final boolean containsKey(String key) {
        return this.getByKey(key) != null;
    }

    public final synchronized boolean containsName(String name) {
        for (Object item : this.items) {
            if (name != null && name.equals(((ContactManager) item).getName())) {
                return true;
            }
        }
        return false;
    }

    public final synchronized ContactManager findByAddress(String address) {
        for (Object item : this.items) {
            // Case-insensitive, unlike the key and name lookups.
            if (address != null && address.equalsIgnoreCase(((ContactManager) item).getAddress())) {
                return (ContactManager) item;
            }
        }
        return null;
    }

    public final synchronized ContactManager getAt(int index) {
        // An index out of range returns null instead of throwing.
        return index >= 0 && index < this.items.size() ? (ContactManager) this.items.get(index) : null;
    }

    /**
     * Takes a list position and delegates to getAt.
     */
    public final ContactManager getById(int index) {
        return this.getAt(index);
    }

    public final synchronized int indexOf(ContactManager item) {
        return this.items.indexOf(item);
    }

    public final synchronized boolean isEmpty() {
        return this.items.isEmpty();
    }

    public final synchronized int size() {
        return this.items.size();
    }

    public final synchronized ContactManager[] toArray() {
        return (ContactManager[]) this.items.toArray(new ContactManager[this.items.size()]);
    }

    /**
     * Keeps items that are not closed, in list order, and builds a new array on each call.
     */
    public final synchronized ContactManager[] items() {
        List open = new ArrayList();
        for (Object item : this.items) {
            if (!((ContactManager) item).isClosed()) {
                open.add(item);
            }
        }
        return (ContactManager[]) open.toArray(new ContactManager[open.size()]);
    }
}
