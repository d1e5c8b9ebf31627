package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * A dialog that asks for a text: the subclass takes the text when the user
 * presses OK.  Errors are reported under the messenger's name.
 */
public abstract class BaseMessenger implements DialogInterface.OnClickListener {

	private final Context context;
	private final String name;
	private EditText input;

	protected BaseMessenger(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/** The text the user typed. */
	public abstract void onText(String text);

	/** Shows the dialog with the title, the field holding the text. */
	public final void show(String title, String text) {
		input = new EditText(context);
		input.setSingleLine();
		input.setText(text);
		new AlertDialog.Builder(context).setTitle(title).setView(input)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			onText(input.getText().toString());
		} catch (Throwable t) {
			ErrorReporter.report(name, t);
		}
	}
}
