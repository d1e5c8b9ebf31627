package im.mercury.android.core;

import android.os.Binder;

final class ServiceBinder extends Binder {
}
