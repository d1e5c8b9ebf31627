/*
 * Handles a contact-manager response by storing the file in the session's file store. Success
 * posts SAVED for the session target, a null from storeFile calls notifyFailure, a missing result
 * is only reported, and errors are shown through the notifier.
 */
package unnamed;

import java.io.File;

final class StoreFileTask extends ContactManagerTask {
  private final ChatSession session;
  private File file;

  StoreFileTask(ChatSession session, ContactManager manager, String ticket, File file) {
    super(manager, ticket);
    this.session = session;
    this.file = file;
  }

  @Override public final void onResponse(final ItemSpec action) {
    if (action.getResult() == null) ErrorReporter.reportMessage(Resources.s(""));
    else if (action.getResult().storeFile(session.fileStore, file, Resources.s("")) == null) {
      session.notifyFailure();
    }
    else {
      session.getHost().getEvents().post(session.getTarget(), EventType.SAVED);
    }
  }

  @Override public final void onError() {
    notifier.show(ItemLabels.format(Resources.s(""), notifier.describe(notifier.currentError())));
  }
}
