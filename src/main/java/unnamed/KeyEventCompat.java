/*
 * Answers modifier-key questions about a KeyEvent by passing its meta state to an implementation.
 * The implementation is picked once, in the static initializer, by Android API level:
 * MetaStateHelper from Honeycomb on, BaseMetaStateHelper before that.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;

public final class KeyEventCompat {

    private static MetaStateImpl impl;

    public static boolean isModifierPressed(KeyEvent event) {
        return impl.hasModifiers(event.getMetaState());
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return impl.metaStateHasNoModifiers(event.getMetaState());
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new MetaStateHelper();
        } else {
            impl = new BaseMetaStateHelper();
        }
    }
}
