package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Base for the key listeners of views.  Hands the key code to the
 * subclass and reports a failure in it under the listener's name.
 */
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
	
	/**
	 * Called with the code of each key on the view.
	 * 
	 * @return true if the key was consumed
	 */
	public abstract boolean onKeyCode(int keyCode);
}
