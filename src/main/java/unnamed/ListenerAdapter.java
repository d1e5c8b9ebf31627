/*
 * Base group-event listener whose onEvent does nothing, so subclasses inherit a no-op callback.
 */
package unnamed;

abstract class ListenerAdapter implements GroupEventListener {
	@Override
	public void onEvent(GroupEvent event) {
	}
}
