package im.mercury.android.core;

import android.view.KeyEvent;

import unnamed.NamedKeyListener;

/**
 * Listens for enter keys on the search bar.  When an 
 * enter key is pressed the search box slides down.
 */
final class EnterKeyListener extends NamedKeyListener {
	private HelpActivity activity;
	EnterKeyListener(HelpActivity activity, String name) { 
		super(name);
		this.activity = activity; 
	}

	// listen for the enter key		
	@Override public final boolean onKeyCode(int keyCode)
	{
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_ENTER)
		{
			// close the search box
			activity.searchBar.close();
			consumed = true;
		}

		return consumed;
	}
}
