/*
 * Reads the content at a URI fully into memory and sets those bytes as the account's avatar
 * through the session handler; failures are reported together with the URI.
 */
package im.mercury.android.msn.contactlist;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import unnamed.AppContext;
import unnamed.ErrorReporter;

final class DataTask implements Runnable {

  private final AppContext account;
  private final ContactListActivity activity;
  private final Uri uri;

  DataTask(ContactListActivity activity, Uri uri) {
    this.activity = activity;
    // The account is captured at construction, so a later account switch does not change which
    // account receives the picture.
    this.account = activity.getAccount();
    this.uri = uri;
  }

  @Override
  public final void run() {
    try {
      InputStream in = activity.getContentResolver().openInputStream(uri);
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Loops until read returns 0 or -1, writing only the bytes read each pass into the
        // 4096-byte buffer's output.
        while ((count = in.read(buffer)) > 0)
          out.write(buffer, 0, count);
        account.getSession().getHandler().setAvatar(out.toByteArray());
      } finally {
        // Closed even when reading or setting the avatar throws.
        in.close();
      }
    } catch (Exception e) {
      ErrorReporter.reportError("picture not read: " + uri, e);
    }
  }
}
