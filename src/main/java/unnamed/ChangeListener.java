/*
 * Single-method listener for a change notification that carries no details.
 */
package unnamed;

public interface ChangeListener {
	void onChange();
}
