/*
 * A UI task that opens a web link through an Intent started as a new task from a ScreenActivity.
 * When no activity can handle it, it shows a notice ending in the url and prints the stack trace.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import im.mercury.android.core.ScreenActivity;

final class WebLinkActivityOpener extends UiTask
{
  private String url;
  private ScreenActivity activity;
  
  WebLinkActivityOpener(String url, ScreenActivity activity)
  {
    this.url = url;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // The prefix is added only when url starts with the given string; any other url is parsed as
      // it is.
      Intent intent = new Intent(StringResources.translate(""), 
          Uri.parse(url.startsWith(StringResources.translate("")) ? StringResources.translate("") + url : url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
      UiNotifier.show(activity, StringResources.translate("") + url);
      e.printStackTrace();
    }
  }
}
