package unnamed;

import static unnamed.StringTable.translate;

import android.content.Intent;

import im.mercury.android.debug.IntentHandler;

final class ProgressReceiver extends IntentHandler
{
	private int lastProgress = -1;

	ProgressReceiver(String name)
	{
		super(name);
	}

	@Override
	public final void onReceive(Intent intent)
	{
		if (intent.getAction().equals(translate("")))
		{
			int currentProgress = intent.getIntExtra(translate(""), 0);

			if (currentProgress != lastProgress)
			{
				AppLog.logger.trace(translate("") + currentProgress + "%");
				lastProgress = currentProgress;
			}
		}
	}
}
