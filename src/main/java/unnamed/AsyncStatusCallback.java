/*
 * Passes text delivered to this messenger on to the editor's client: only while connected, it
 * updates the session profile with the nick and starts a status worker.
 */
package unnamed;

import android.content.Context;

// Represents a handler for processing async data
final class AsyncStatusCallback extends BaseMessenger {
  final StatusEditor parent;

  AsyncStatusCallback(StatusEditor editor, Context context, String name) {
    super(context, name);
    parent = editor;
  }

  /*
   * Overridden methods
   */

  @Override
  public final void onText(String nick) {
    if (parent.client.isConnected()) {
      parent.client.getSession().profile.update(nick);
      new StatusWorker(this, StringResources.translate(""), nick).start();
    }
  }
}
