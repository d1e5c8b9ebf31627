/*
 * Asks the user for one line of text in an alert dialog and hands it to onText when OK is pressed.
 * Title, start text and input type are set first, then show builds a fresh field each time.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public abstract class BaseMessenger implements DialogInterface.OnClickListener {

	private final Context context;
	private final String name;
	private EditText input;
	private String title;
	private String text;
	private int inputType;

	protected BaseMessenger(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public abstract void onText(String text);

	public final void setInput(String text, int inputType) {
		this.text = text;
		this.inputType = inputType;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void show(String title, String text) {
		setTitle(title);
		// This form resets the input type to 0, so the field keeps its default type.
		setInput(text, 0);
		show();
	}

	public final void show() {
		input = new EditText(context);
		input.setSingleLine();
		// 0 means no input type was chosen, and the field's default is left alone.
		if (inputType != 0)
			input.setInputType(inputType);
		input.setText(text);
		new AlertDialog.Builder(context).setTitle(title).setView(input)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Anything onText throws is caught and reported under the messenger's name instead of
			// reaching the dialog.
			onText(input.getText().toString());
		} catch (Throwable t) {
			ErrorReporter.report(name, t);
		}
	}
}
