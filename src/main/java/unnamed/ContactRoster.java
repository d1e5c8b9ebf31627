/*
 * Keeps an account's contacts in a case-insensitive, insertion-ordered map and tracks which nodes
 * changed since the last flush. flush empties that dirty set and runs the onFlush callback once if
 * it held anything. All access to the map, the dirty set and the version table takes this object's
 * lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContactRoster {

    private final Session session;
    private final Map nodes = new LinkedHashMap();
    /**
     * Removed nodes are added here too, so a removal counts as a change at the next flush.
     */
    private final Set dirty = new HashSet();
    private final Map versions = new LinkedHashMap();
    private Runnable onFlush;

    public ContactRoster(Session session) {
        this.session = session;
    }

    /**
     * Lowercases names so lookups ignore case, e.g. "Bob" and "bob" share one entry; a null name
     * shares the key of an empty name.
     */
    private static String keyOf(String name) {
        return name == null ? "" : name.toLowerCase();
    }

    public final synchronized void add(ResourceNode node) {
        // A node with an equal key replaces the earlier one but keeps that key's place in
        // iteration order.
        this.nodes.put(keyOf(node.getName()), node);
        this.dirty.add(node);
    }

    public final synchronized ResourceNode find(String name) {
        return (ResourceNode) this.nodes.get(keyOf(name));
    }

    public final synchronized int size() {
        return this.nodes.size();
    }

    public final synchronized ResourceNode[] toArray() {
        return (ResourceNode[]) this.nodes.values().toArray(new ResourceNode[this.nodes.size()]);
    }

    public final synchronized ResourceNode[] getAll() {
        List shown = new ArrayList();
        for (Object node : this.nodes.values()) {
            if (!((ResourceNode) node).hasAttribute(Attribute.HIDDEN)) {
                shown.add(node);
            }
        }
        return (ResourceNode[]) shown.toArray(new ResourceNode[shown.size()]);
    }

    public final void setVisible(ResourceNode[] contacts, boolean visible) {
        for (ResourceNode contact : contacts) {
            new ContactMessenger(this.session).hide(contact.getAddress(), !visible);
            contact.setFlag(Attribute.HIDDEN, !visible);
            this.markDirty(contact);
        }
        // There is one flush after the loop, so the callback runs at most once per call rather
        // than once per contact.
        this.flush();
    }

    public final synchronized void remove(ResourceNode node) {
        this.nodes.remove(keyOf(node.getName()));
        this.dirty.add(node);
    }

    public final synchronized void markDirty(ResourceNode node) {
        if (node != null) {
            this.dirty.add(node);
        }
    }

    public final ContactManager findManager(ResourceNode contact) {
        return this.session.getProcessor().getExistingItem(contact);
    }

    public final synchronized void discard(ResourceNode node) {
        this.dirty.remove(node);
    }

    public final synchronized boolean isUpToDate(String operation, String version) {
        // Stores the new version and returns true only when it matches the previous one:
        // ("sync","5") returns false the first time and true on a repeat. A null version always
        // returns false.
        Object last = this.versions.put(operation, version);
        return version != null && version.equals(last);
    }

    public final void applyEvent(RequestEnvelope event) {
        this.markDirty(event.getNode(this.session));
    }

    public final void setOnFlush(Runnable onFlush) {
        this.onFlush = onFlush;
    }

    public final void flush() {
        boolean changed;
        synchronized (this) {
            changed = !this.dirty.isEmpty();
            this.dirty.clear();
        }
        if (changed && this.onFlush != null) {
            this.onFlush.run();
        }
    }
}
