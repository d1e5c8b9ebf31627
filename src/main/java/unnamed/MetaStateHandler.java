/*
 * Abstract base that routes the MetaStateImpl modifier check to each subclass's own
 * metaStateMatches test.
 */
package unnamed;

abstract class MetaStateHandler implements MetaStateImpl {
	public abstract int normalizeMetaState(int metaState);

	public abstract boolean metaStateMatches(int metaState);

	@Override public final boolean hasModifiers(int metaState) {
		return metaStateMatches(metaState);
	}
}
