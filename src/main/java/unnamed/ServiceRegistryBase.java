/*
 * Keeps a name-to-class map that subclasses fill through register.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

abstract class ServiceRegistryBase {

    private final Map<String, Class<?>> services = new HashMap<String, Class<?>>();

    protected final void register(String name, Class<?> type) {
        // HashMap.put replaces any class stored earlier under the same name.
        this.services.put(name, type);
    }
}
