package im.mercury.android.core;

import android.os.Binder;

/**
 * The binder the background service hands to the app; binding keeps
 * the service running.
 */
final class ServiceBinder extends Binder {
}
