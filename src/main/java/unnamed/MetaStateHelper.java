/*
 * Implements each MetaStateHandler check by passing the meta state unchanged to the matching
 * static MetaStates method.
 */
package unnamed;

final class MetaStateHelper extends MetaStateHandler {
	@Override public final boolean metaStateHasNoModifiers(int metaState) {
		return MetaStates.metaStateHasNoModifiers(metaState);
	}

	@Override public final int normalizeMetaState(int metaState) {
		return MetaStates.normalizeMetaState(metaState);
	}

	@Override public final boolean metaStateMatches(int metaState) {
		return MetaStates.metaStateMatches(metaState);
	}
}
