package unnamed;

/**
 * The modifier-key checks of a key event's meta state.
 */
interface MetaStateImpl {
	boolean hasModifiers(int metaState);

	boolean metaStateHasNoModifiers(int metaState);
}
