package im.mercury.android.debug;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.ErrorReporter;

public abstract class DebugTextWatcher implements TextWatcher {
	private String name; // name used when reporting a failure
	
	public DebugTextWatcher(String name) {
		this.name = name;
	}
	
	@Override public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}
	
	@Override public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}
	
	// called after the text of the box has changed
	@Override public final void afterTextChanged(Editable text) {
		try
		{
			onTextEdited(text);
		}
		catch (Throwable t)
		{
			ErrorReporter.report(name, t);
		}
	}
	
	public abstract void onTextEdited(Editable text);
}
