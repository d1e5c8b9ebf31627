package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The peers (Labeled) known to the port binder's conflict check. */
public final class LabeledRegistry {

    private static final List<Labeled> peers = new ArrayList<Labeled>();

    public static synchronized int getSize() {
        return peers.size();
    }

    public static synchronized Collection<Labeled> getAll() {
        return new ArrayList<Labeled>(peers);
    }
}
