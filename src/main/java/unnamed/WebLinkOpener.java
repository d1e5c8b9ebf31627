/*
 * A UI task that opens a web link through an Intent started as a new task from a BaseActivity.
 * When no activity can handle it, it shows a notice ending in the url.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import im.mercury.android.core.BaseActivity;

final class WebLinkOpener extends UiTask
{
  private String url;
  private BaseActivity context;
  
  WebLinkOpener(String url, BaseActivity context)
  {
    this.url = url;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // The url gets the prefix only when it starts with the tested string; otherwise it is used
      // as it is.
      Intent intent = new Intent(StringResources.translate(""), Uri.parse(url.startsWith(StringResources.translate("")) ? StringResources.translate("") + url : url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
      UiNotifier.show(context, StringResources.translate("") + url);
      e.printStackTrace();
    }
  }
}
