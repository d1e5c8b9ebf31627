/*
 * Registers a broadcast receiver on the shared context in initialize and removes it in unregister.
 * Subclasses supply the receiver and fill in the IntentFilter; initialize calls createReceiver
 * before configureFilter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

// Base class for broadcast receiver components
public abstract class ReceiverComponent extends BaseStore {
    private BroadcastReceiver receiver;

    @Override
    public final void unregister() {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, which
            // is ignored; other exceptions are logged with the component name.
            context.unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        } catch (Exception e) {
            Logger.error(StringResources.translate("") + this.getName() + StringResources.translate(""), e);
        }

    }

    // Create the broadcast receiver
    protected abstract im.mercury.android.debug.DebugReceiver createReceiver();

    // Configure the intent filter
    protected abstract void configureFilter(IntentFilter filter);

    @Override
    public final String initialize() {
        this.receiver = this.createReceiver();
        IntentFilter filter = new IntentFilter();
        this.configureFilter(filter);
        context.registerReceiver(this.receiver, filter);
        return null;
    }
}
