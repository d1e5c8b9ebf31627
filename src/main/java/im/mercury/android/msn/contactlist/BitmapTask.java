/*
 * Compresses a bitmap to PNG bytes and passes them to the account session's handler as the avatar;
 * any exception is reported instead of thrown.
 */
package im.mercury.android.msn.contactlist;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import unnamed.AppContext;
import unnamed.ErrorReporter;

final class BitmapTask implements Runnable {

  private final AppContext account;
  private final Bitmap bitmap;

  BitmapTask(ContactListActivity activity, Bitmap bitmap) {
    // The account is taken from the activity when the task is built, not when it runs.
    this.account = activity.getAccount();
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument of 100 does not change the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      account.getSession().getHandler().setAvatar(out.toByteArray());
    } catch (Exception e) {
      ErrorReporter.reportError("picture not set", e);
    }
  }
}
