package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import im.mercury.android.core.BaseActivity2;

final class TextShareTask extends UiTask {
	private String text, chooserTitle;
	private BaseActivity2 context;
	
	TextShareTask(String text, BaseActivity2 context, String chooserTitle) {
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
