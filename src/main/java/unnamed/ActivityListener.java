/*
 * Receives one flag each time the active state changes.
 */
package unnamed;

public interface ActivityListener {
    void onActivityChanged(boolean active);
}
