package im.mercury.android.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.File;

import unnamed.Logger;
import unnamed.StringResources;

final class DelayedLogTask extends Thread implements ServiceConnection {

	// how long to wait for the application, in tenths of a second
	private static final int maxWaits = 100;

	DelayedLogTask() {
		super("debug log");
		setDaemon(true);
	}

	@Override public final void run() {
		try
		{
			int waits = 0;
			while (AndroidApplication.getAppContext() == null)
			{
				if (++waits > maxWaits)
					return;
				sleep(100L);
			}

			Context context = AndroidApplication.getAppContext();
			Intent intent = new Intent(context, DebugLogService.class);
			intent.putExtra(StringResources.translate(""), 
				new File(context.getFilesDir(), "debug.log").toString());
			context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		}
		catch(Throwable t) { Logger.error("debug log not bound", t); }
	}

	@Override public final void onServiceConnected(ComponentName name, IBinder service) {
		DebugLogService.log("connected: " + name);
	}

	@Override public final void onServiceDisconnected(ComponentName name) {
		DebugLogService.log("disconnected: " + name);
	}
}
