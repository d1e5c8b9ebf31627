package unnamed;

/**
 * A GroupEventListener that ignores the events; subclasses take the ones they need.
 */
abstract class ListenerAdapter implements GroupEventListener {
	@Override
	public void onEvent(GroupEvent event) {
	}
}
