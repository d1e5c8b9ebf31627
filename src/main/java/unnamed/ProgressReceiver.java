/*
 * Logs a progress percentage from intents with a matching action, but only when it differs from
 * the last logged value.
 */
package unnamed;

import static unnamed.StringTable.translate;

import android.content.Intent;

import im.mercury.android.debug.DebugReceiver;

final class ProgressReceiver extends DebugReceiver
{
	/**
	 * Starting at -1 makes the first matching intent always log, including the default 0 when the
	 * extra is absent; a sequence 10, 10, 20 logs 10 and then 20.
	 */
	private int lastProgress = -1;

	ProgressReceiver(String name)
	{
		super(name);
	}

	@Override
	public final void onIntent(Intent intent)
	{
		if (intent.getAction().equals(translate("")))
		{
			int currentProgress = intent.getIntExtra(translate(""), 0);

			if (currentProgress != lastProgress)
			{
				Logger.trace(translate("") + currentProgress + "%");
				lastProgress = currentProgress;
			}
		}
	}
}
