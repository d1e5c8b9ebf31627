package unnamed;

import android.view.KeyEvent;

/**
 * Reduces key meta states to the shift, alt and sym modifiers, treating the left and right
 * variants as the plain flags.
 */
final class BaseMetaStateHelper extends MetaStateHandler {
	private static final int MODIFIERS = KeyEvent.META_SHIFT_ON | KeyEvent.META_ALT_ON | KeyEvent.META_SYM_ON;

	@Override public final boolean metaStateHasNoModifiers(int metaState) {
		return (normalizeMetaState(metaState) & MODIFIERS) == 0;
	}

	@Override public final int normalizeMetaState(int metaState) {
		// A left- or right-only flag also sets the general one, so META_SHIFT_LEFT_ON alone
		// normalizes to META_SHIFT_ON; the side bits are then masked away.
		if ((metaState & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0)
			metaState |= KeyEvent.META_SHIFT_ON;
		if ((metaState & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0)
			metaState |= KeyEvent.META_ALT_ON;
		return metaState & MODIFIERS;
	}

	@Override public final boolean metaStateMatches(int metaState) {
		// True when any of shift, alt or sym is held.
		return !metaStateHasNoModifiers(metaState);
	}
}
