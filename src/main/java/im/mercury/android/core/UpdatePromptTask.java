/*
 * When run, builds and shows an alert dialog on the given activity. Its positive button passes
 * this task to an UpdatePromptListener, which later reads the activity field to launch the update.
 */
package im.mercury.android.core;

import android.app.AlertDialog;

import unnamed.UiTask;
import unnamed.ItemLabels;
import unnamed.StringResources;

/**
 *	Displays a confirmation alert dialog.
 */
final class UpdatePromptTask extends UiTask {
	// the parent activity
	final ScreenActivity activity;
	
	// the message supplied by the caller
	final String message;
	
	/**
	 * The activity is kept because the positive-button listener reads it through this task after
	 * the click.
	 */
	UpdatePromptTask(ScreenActivity activity, String message) { 
		this.activity = activity; 
		this.message = message;
	}
	
	// The thread run function
	@Override public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ItemLabels.label(StringResources.translate("")));
		builder.setMessage(ItemLabels.label(StringResources.translate("")));
		builder.setPositiveButton(ItemLabels.label(StringResources.translate("")), 
			new UpdatePromptListener(this, StringResources.translate("")));
		// With a null listener the negative button only dismisses the dialog.
		builder.setNegativeButton(ItemLabels.label(StringResources.translate("")), null);
		builder.show();
	}
}
