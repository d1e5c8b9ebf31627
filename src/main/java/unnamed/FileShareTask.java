/*
 * Offers a file to other apps. run builds an intent carrying the file's Uri and the MIME type from
 * IntentFormatter, then starts it through a chooser titled chooserTitle. If no activity can take
 * it, UiNotifier shows a translated message with the file name appended.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import im.mercury.android.core.ScreenActivity;

import java.io.File;

final class FileShareTask extends UiTask {
	private File file;
	private ScreenActivity context;
	private String chooserTitle;
	
	FileShareTask(File file, ScreenActivity context, String chooserTitle) {
		super();
		this.file = file;
		this.context = context;
		this.chooserTitle = chooserTitle;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setAction(StringResources.translate(""));
		intent.setDataAndType(Uri.fromFile(file), IntentFormatter.getMimeType(file));
		try {
			context.startActivity(Intent.createChooser(intent, chooserTitle));
		} catch (ActivityNotFoundException ex) {
			UiNotifier.show(context, StringResources.translate("") + file.getName());
		}
	}
}
