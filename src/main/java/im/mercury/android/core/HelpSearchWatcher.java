package im.mercury.android.core;

import android.text.Editable;
import android.webkit.WebView;

import im.mercury.android.debug.DebugTextWatcher;

import unnamed.StringResources;

/**
 * Listen for text changes on the search input box.  As the user types
 * the matches of the search text are highlighted in the web view.
 */
final class HelpSearchWatcher extends DebugTextWatcher {
	private HelpActivity activity;
	HelpSearchWatcher(HelpActivity activity, String name) {
		super(name);
		this.activity = activity; 
	};

	// called after text changes on the search box
	@Override public final void onTextEdited(Editable text)
	{
		// see if we're supposed to search or clear the
		// search highlight list
		if (text.length() == 0)
		{
			// clear the highlight
			activity.webView.clearMatches();
		}
		else
		{
			// find and highlight all matches
			activity.webView.findAll(String.valueOf(text));

			//
			// call a WebView method by reflection with true;
			// failures are ignored.
			//
			try 
			{
				WebView.class.getMethod(StringResources.translate(""), new Class[] { boolean.class }).invoke(
					activity.webView, true);
			}
			catch(Throwable t) { /* ignore it*/ }
		}
	}

}
