package im.mercury.android.core;

import unnamed.EmptyLifecycleListener;
import unnamed.KeyboardUtil;

/**
 * Listens for when the search slide panel opens & closes.  Hides the keyboard
 * when it closes.  Focuses the input and shows the keyboard when it opens.
 */
final class HelpSearchCallback extends EmptyLifecycleListener {
	private HelpActivity activity;
	HelpSearchCallback(HelpActivity activity) { 
		this.activity = activity; 
	}
	
	@Override public final void onSuccess() { 
		// slid away...hide the keyboard
		activity.webView.clearMatches();
		KeyboardUtil.hide(activity.searchInput);
	}
	
	// slid onto the screen...show the keyboard
	@Override public final void onFailure() { 
		activity.searchInput.requestFocus();
		KeyboardUtil.show(activity.searchInput);
	}

}
