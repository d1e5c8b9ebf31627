/*
 * Key listener that passes only the key code to onKeyCode. Any Throwable is reported under the
 * given name instead of escaping, and the key then counts as not consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public abstract class NamedKeyListener implements View.OnKeyListener {
	private String name; // name used when reporting a failure
	
	public NamedKeyListener(String name) {
		this.name = name;
	}
	
	@Override public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		try
		{
			consumed = onKeyCode(keyCode);
		}
		catch (Throwable t)
		{
			ErrorReporter.report(name, t);
		}
		
		return consumed;
	}
	
	public abstract boolean onKeyCode(int keyCode);
}
