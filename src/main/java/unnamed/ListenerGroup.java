/*
 * Holds group event listeners in insertion order; duplicates and nulls are kept as given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListenerGroup {
	final List listeners = new ArrayList();

	public final void add(GroupEventListener listener) {
		listeners.add(listener);
	}
}
