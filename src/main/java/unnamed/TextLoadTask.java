/*
 * Async task that shows a message's raw text at once and formats it on a background thread. It
 * replaces the text only if this task is still the view's pending task, so a newer task for the
 * same view wins.
 */
package unnamed;

import android.os.AsyncTask;

final class TextLoadTask extends AsyncTask {
	private BodyTextView textView;
	private ConvoMessage textSource;

	public TextLoadTask(BodyTextView textView, ConvoMessage textSource) {
		this.textView = textView;
		this.textSource = textSource;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		CharSequence text;
		try {
			// Any Throwable during formatting is reported and turned into a null result.
			text = textView.formatMessage(textSource);
		} catch (Throwable e) {
			String msg = StringResources
					.translate("");
			ErrorReporter.logError(msg, e);
			text = null;
		}

		return text;
	}

	@Override
	protected final void onPostExecute(Object result) {
		CharSequence text = (CharSequence) result;
		// only the latest task for this view may set its text
		if (textView.pendingTask == this) {
			// Null means formatting failed, so the raw text set in onPreExecute stays.
			if (text != null) {
				textView.setText(text);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the view shows the unformatted text
		// while formatting runs.
		CharSequence text = textSource.getText();
		textView.setText(text);
	}
}
