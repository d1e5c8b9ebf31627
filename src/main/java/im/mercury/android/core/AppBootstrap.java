package im.mercury.android.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import unnamed.BaseStore;
import unnamed.DataStore;
import unnamed.DebugFlags;
import unnamed.ErrorReporter;
import unnamed.LocaleManager;
import unnamed.NetworkMonitor;
import unnamed.SettingsLoader;
import unnamed.PhoneStateMonitor;
import unnamed.WakeLockManager;

public final class AppBootstrap {

	private static Application application;
	private static boolean started = false;

	// the parts started with the app
	private static BaseStore[] components;

	private AppBootstrap() {
	}

	public static void attach(Application app) {
		application = app;
		initialize();
		RunningService.start();
		started = true;
	}

	public static synchronized void initialize() {
		if (DebugFlags.isInitialized()) {
			return;
		}
		DebugFlags.setInitialized();

		Context context = AndroidApplication.getAppContext();
		components = new BaseStore[] { new DataStore(), new SettingsLoader(), new NetworkMonitor(), new WakeLockManager(), new PhoneStateMonitor(), new LocaleManager() };
		for (BaseStore component : components) {
			try {
				String error = component.start(context);
				if (error != null) {
					ErrorReporter.report("start failed: " + component.getName(), error);
				}
			}
			catch (Throwable t) {
				ErrorReporter.report("start failed: " + component.getName(), t);
				// a part that failed to start is stopped again
				component.onStop();
			}
		}
		UsageCounter.load();

		// the time based jobs: the device's values read anew, the usage report sent each poll delay
		new PeriodicTask("periodic").start();
		new StatusPollThread().start();
	}

	public static boolean isStarted() {
		return started;
	}

	private static PackageInfo getPackageInfo() {
		try {
			return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
		}
		catch (Exception e) {
			return null;
		}
	}

	public static String getAppName() {
		return String.valueOf(application.getPackageManager().getApplicationLabel(application.getApplicationInfo()));
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionName : null;
	}

	public static String getVersion() {
		return getVersionName();
	}

	public static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionCode : 0;
	}

	public static boolean isDebug() {
		return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isStarMenuEnabled() {
		return true;
	}
}
