/*
 * Contract for asking whether a key event meta state carries modifier keys.
 */
package unnamed;

interface MetaStateImpl {
	boolean hasModifiers(int metaState);

	boolean metaStateHasNoModifiers(int metaState);
}
