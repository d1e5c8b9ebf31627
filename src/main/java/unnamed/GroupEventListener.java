/*
 * Callback interface that receives a GroupEvent through its single method.
 */
package unnamed;

public interface GroupEventListener {
	void onEvent(GroupEvent event);
}
