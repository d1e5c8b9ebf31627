/*
 * Static wrappers over KeyEvent meta state helpers. metaStateMatches is the negation of
 * metaStateHasNoModifiers, so it is true when any modifier bit is set.
 */
package unnamed;

import android.view.KeyEvent;

final class MetaStates {
	private MetaStates() {
	}

	static boolean metaStateHasNoModifiers(int metaState) {
		return KeyEvent.metaStateHasNoModifiers(metaState);
	}

	static int normalizeMetaState(int metaState) {
		return KeyEvent.normalizeMetaState(metaState);
	}

	static boolean metaStateMatches(int metaState) {
		return !KeyEvent.metaStateHasNoModifiers(metaState);
	}
}
