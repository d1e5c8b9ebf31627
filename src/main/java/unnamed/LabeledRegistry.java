/*
 * Process-wide list of Labeled peers guarded by the class lock; getAll hands out a copy, so
 * callers can iterate it while the list changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LabeledRegistry {

    private static final List<Labeled> peers = new ArrayList<Labeled>();

    public static synchronized int getSize() {
        return peers.size();
    }

    public static synchronized Collection<Labeled> getAll() {
        return new ArrayList<Labeled>(peers);
    }
}
