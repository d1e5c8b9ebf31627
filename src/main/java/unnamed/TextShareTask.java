/*
 * Shares plain text through a chooser. run puts the text into a translated extra on an intent with
 * a translated action and type, then starts a chooser titled chooserTitle. If nothing can handle
 * it, UiNotifier shows a message ending in the chooser title.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import im.mercury.android.core.ScreenActivity;

final class TextShareTask extends UiTask {
	private String text, chooserTitle;
	private ScreenActivity context;
	
	TextShareTask(String text, ScreenActivity context, String chooserTitle) {
		super();
		this.text = text;
		this.context = context;
		this.chooserTitle = chooserTitle;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setAction(StringResources.translate(""));
		intent.putExtra(StringResources.translate(""), text);
		intent.setType(StringResources.translate(""));
		try {
			context.startActivity(Intent.createChooser(intent, chooserTitle));
		} catch (ActivityNotFoundException ex) {
			UiNotifier.show(context, StringResources.translate("") + chooserTitle);
		}
	}
}
