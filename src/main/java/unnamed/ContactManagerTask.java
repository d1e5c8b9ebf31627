/*
 * Base for tasks tied to a contact manager and a ticket, with an error tracker created for that
 * ticket; subclasses handle the response or the error.
 */
package unnamed;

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
