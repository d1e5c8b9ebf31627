/*
 * Opens a file in another app. run puts the file Uri and IntentFormatter's MIME type on an intent
 * with a translated action and starts it directly, with no chooser. On ActivityNotFoundException
 * it shows a message ending in the file name.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import im.mercury.android.core.ScreenActivity;

import java.io.File;

final class FileViewTask extends UiTask {
	private File file;
	private ScreenActivity context;	

	FileViewTask(File file, ScreenActivity context) {
		super();
		this.file = file;
		this.context = context;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(StringResources.translate(""));
		intent.setDataAndType(Uri.fromFile(file), IntentFormatter.getMimeType(file));		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			UiNotifier.show(context, StringResources.translate("") + file.getName());
		}
	}
}
