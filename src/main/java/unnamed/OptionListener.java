/*
 * Callback base whose subclasses act on an option identified by its key.
 */
package unnamed;

public abstract class OptionListener {

	public abstract void applyOption(String key);
}
