/*
 * Marker type for event handlers that are registered on a session.
 */
package unnamed;

public interface SessionEventHandler extends EventHandler {
}
