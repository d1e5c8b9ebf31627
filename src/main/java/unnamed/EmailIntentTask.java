/*
 * Builds an email intent from a recipient, subject, body and optional file attachment, then starts
 * it from the stored activity when the task runs. If no activity can handle the intent, a
 * translated message is shown through UiNotifier and the exception goes no further.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class EmailIntentTask extends UiTask {
	private String recipient;
	private String subject;
	private String body;
	private File attachment;
	private Activity activity;
	
	public EmailIntentTask(String recipient, String subject, String body, File attachment, Activity activity) {
		super();
		this.recipient = recipient;
		this.subject = subject;
		this.body = body;
		this.attachment = attachment;
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(StringResources.translate(""));
		intent.setType(StringResources.translate(""));
		// The recipient is wrapped in a one-element array because this extra is put as a String
		// array.
		intent.putExtra(StringResources.translate(""), new String [] {recipient});
		intent.putExtra(StringResources.translate(""), subject);
		intent.putExtra(StringResources.translate(""), body);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With no attachment the intent carries only the text extras; a file goes in as a file
		// Uri.
		if (attachment != null) {
			Uri uri = Uri.fromFile(attachment);
			intent.putExtra(StringResources.translate(""), uri);
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			UiNotifier.show(activity, StringResources.translate(""));
		}
	}
}
