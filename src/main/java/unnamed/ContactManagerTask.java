package unnamed;

/**
 * A request made for a conversation (by its ticket) that waits for the
 * server's answer: the conversation the server gives (onResponse), or an
 * error (onError), which the notifier shows with the error it recorded last.
 */
abstract class ContactManagerTask {
  protected final ContactManager manager;
  protected final String ticket;
  protected final ErrorTracker notifier;

  ContactManagerTask(ContactManager manager, String ticket) {
    this.manager = manager;
    this.ticket = ticket;
    this.notifier = new ErrorTracker(ticket);
  }

  public abstract void onResponse(ItemSpec action);

  public abstract void onError();
}
