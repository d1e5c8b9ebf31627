package im.mercury.android.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.AppLogger;

final class ServiceConnector implements ServiceConnection {
	@Override public final void onServiceConnected(ComponentName name, IBinder service) {
		AppLogger.logger.log("connected: " + name);
	}

	@Override public final void onServiceDisconnected(ComponentName name) {
		AppLogger.logger.log("disconnected: " + name);
	}
}
