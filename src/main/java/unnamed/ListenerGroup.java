package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners that hear the same events, in the order they were added; as one listener it is its DelegatingListener.
 */
public final class ListenerGroup {
	final List listeners = new ArrayList();

	public final void add(GroupEventListener listener) {
		listeners.add(listener);
	}
}
