/*
 * A UI task that opens the url through an Intent started as a new task from the given activity.
 * When no activity can handle it, a notice is shown instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import im.mercury.android.core.ScreenActivity;

final class RawUrlOpener extends UiTask
{
  private String url;
  private ScreenActivity activity;
  
  RawUrlOpener(String url, ScreenActivity activity)
  {
    this.url = url;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    // The fixed prefix is always added, whatever the url already starts with.
    Intent intent = new Intent(StringResources.translate(""), Uri.parse(StringResources.translate("") + url));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    
    try
    {
      activity.startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
      // The notice here does not include the url.
      UiNotifier.show(activity, StringResources.translate(""));
    }
  }
}
