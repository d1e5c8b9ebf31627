package im.mercury.android.core;

import unnamed.LookupClient;
import unnamed.DurationUnit;

final class StatusPollThread extends Thread {
	@Override public final void run() {
		try
		{
    		while (true)
    		{
    			// wait for the configured poll delay
    			sleep(DurationUnit.HOUR.millis);

    			// build the report and send it
    			LookupClient.queryAsync(UpdateHelper.buildReport());
    		}
		}
		catch(Throwable t) { return; }
	}
}
