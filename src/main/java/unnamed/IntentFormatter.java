package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import im.mercury.android.core.ScreenActivity;

import java.io.File;
import java.util.Locale;

public final class IntentFormatter
{
  // describes an intent with its extras
  public static String describe(Intent intent)
  {
    if (intent == null)
      return String.valueOf(intent);
    
    StringBuilder text = new StringBuilder(intent.toString());
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      for (String key : extras.keySet())
        text.append(' ').append(key).append('=').append(extras.get(key));
    }
    return text.toString();
  }
  
  public static String format(Intent intent)
  {
    return describe(intent);
  }
  
  // logs the intent with the message
  public static void trace(Intent intent, String message)
  {
    Logger.trace(message + ": " + describe(intent));
  }
  
  // the mime type of the file from its extension, or null if unknown
  public static String getMimeType(File file)
  {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    if (dot < 0)
      return null;
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
  }
  
  // opens a link in the device's browser
  public static void openLink(ScreenActivity activity, String url)
  {
    ActivityTracker.postOnUi(activity, "openLink", new WebLinkActivityOpener(url, activity));
  }
  
  // opens the file in a viewer app
  public static void open(ScreenActivity activity, File file)
  {
    ActivityTracker.postOnUi(activity, "open", new FileViewTask(file, activity));
  }
  
  // opens the app's page in the store to update it
  public static void launchUpdate(ScreenActivity activity)
  {
    ActivityTracker.postOnUi(activity, "launchUpdate", new RawUrlOpener(AppIdentity.getPackageName(), activity));
  }
  
  // opens the app's page in the store to rate it
  public static void confirm(ScreenActivity activity)
  {
    launchUpdate(activity);
  }
  
  // the user turned down the store page
  public static void decline(ScreenActivity activity)
  {
    Logger.info("decline: " + activity);
  }
}
