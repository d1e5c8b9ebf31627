/*
 * Maps two intent actions onto a debug toggle: the first posts a DebugToggleTask with true, the
 * second with false, both through ThreadUtil.post; other actions are ignored.
 */
package unnamed;

import android.content.Intent;

import im.mercury.android.debug.DebugReceiver;

final class DebugActionReceiver extends DebugReceiver {
    DebugActionReceiver(final String name) {
        super(name);
    }
    
    private static void postToggle(final boolean enabled) {
        ThreadUtil.post(StringResources.translate(""), new DebugToggleTask(enabled));
    }
    
    @Override
    public final void onIntent(final Intent intent) {
        if (intent.getAction().equals(StringResources.translate(""))) {
            postToggle(true);
        }
        else if (intent.getAction().equals(StringResources.translate(""))) {
            postToggle(false);
        }
    }
}
