/*
 * Thread-safe map from name to ItemSpec, kept in insertion order. getSpec scans the specs in that
 * order and returns the first one whose members include the node.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemRegistry {

    private final Map specs = new LinkedHashMap();

    public final synchronized void add(String name, ItemSpec spec) {
        this.specs.put(name, spec);
    }

    public final synchronized ItemSpec findItem(String name) {
        return (ItemSpec) this.specs.get(name);
    }

    public final ItemSpec findSpec(String name) {
        return this.findItem(name);
    }

    public final synchronized ItemSpec getSpec(ResourceNode node) {
        for (Object spec : this.specs.values()) {
            // getMembers returns a copy, so each check builds a new list; contains compares nodes
            // with equals.
            if (((ItemSpec) spec).getMembers().contains(node)) {
                return (ItemSpec) spec;
            }
        }
        return null;
    }

    public final boolean contains(ResourceNode node) {
        return this.getSpec(node) != null;
    }

    public final synchronized void renameItem(String oldName, String newName) {
        // Moves the spec to the end of the order, unless newName already exists, in which case
        // that entry's value is replaced in place. A missing old name changes nothing.
        Object spec = this.specs.remove(oldName);
        if (spec != null) {
            this.specs.put(newName, spec);
        }
    }
}
