package im.mercury.android.core;

import unnamed.DeviceInfo;
import unnamed.TimedTask;

final class PeriodicTask extends TimedTask {

	PeriodicTask(String name) { super(name, 900); }

	// the main time based monitor function
	@Override public final void run() { 
		DeviceInfo.refresh();
	}
}
