/*
 * Handles a tap on the header picture in two steps. The view click opens a dialog with two
 * entries, and the chosen entry starts an activity for result: either a content picker limited to
 * images or camera capture. One object serves as both the view listener and the dialog listener.
 * Any throwable in either step is reported under the stored name instead of propagating.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class HeaderClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
	private final ContactListMenuView owner;
	private final String name;

	HeaderClickListener(ContactListMenuView owner, String name)
	{
		this.owner = owner;
		this.name = name;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setItems(new String[] { owner.activity.getString(R.string.picture_choose), owner.activity.getString(R.string.picture_take) }, this);
			builder.show();
		}
		catch (Throwable t)
		{
			ErrorReporter.report(name, t);
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// Index 0 is the first entry, choosing a picture; any other index starts the camera.
			if (which == 0)
			{
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Android returns the request code with the result, so this code must differ from
				// the camera one below.
				owner.activity.startActivityForResult(intent, 78661);
			}
			else
			{
				owner.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 78662);
			}
		}
		catch (Throwable t)
		{
			ErrorReporter.report(name, t);
		}
	}
}
