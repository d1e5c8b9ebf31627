package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

import im.mercury.android.msn.resources.emoticons.EmoticonParser;

/** The body of a message row: the text shows at once, and its formatted form (emoticons drawn, links marked) when TextLoadTask has made it. */
public final class BodyTextView extends TextView {

	/** The latest formatting task of the view; only it may set the text. */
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

	/** The message's text with its emoticons drawn (the rows' set) and its web and mail addresses made links. */
	final CharSequence formatMessage(ConvoMessage message) {
		SpannableString text = new SpannableString(EmoticonParser.parse(getContext(), message.getText().toString(), BaseRowHolder.emoticons));
		Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		return text;
	}
}
