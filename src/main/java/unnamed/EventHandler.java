/*
 * Callback that receives a transport kind, a source object and a payload.
 */
package unnamed;

public interface EventHandler extends BaseListener {
	void onEvent( TransportKind kind, Object source, Object payload);
}
