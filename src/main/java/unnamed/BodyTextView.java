/*
 * Multi-line text view that formats a conversation message with emoticons and clickable web and
 * email links. setMessage starts a TextLoadTask and keeps it as pendingTask.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

import im.mercury.android.msn.resources.emoticons.EmoticonParser;

public final class BodyTextView extends TextView {

	TextLoadTask pendingTask;

	public BodyTextView(Context context, boolean stacked) {
		super(context);
		setSingleLine(false);
		if (!stacked) {
			setMaxLines(20);
		}
	}

	public final void setMessage(ConvoMessage message) {
		this.pendingTask = new TextLoadTask(this, message);
		this.pendingTask.execute();
	}

	final CharSequence formatMessage(ConvoMessage message) {
		SpannableString text = new SpannableString(EmoticonParser.parse(getContext(), message.getText().toString(), BaseRowHolder.emoticons));
		// Linkify needs a Spannable, which is why the parsed text is wrapped in a SpannableString
		// first.
		Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		return text;
	}
}
