package unnamed;

/**
 * Hears the events of a group of listeners.
 */
public interface GroupEventListener {
	void onEvent(GroupEvent event);
}
