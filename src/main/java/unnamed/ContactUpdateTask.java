/*
 * Sends the contact's primary title to the contact's address. The title is read when the task
 * runs, not when it is posted, and a cleared title is sent as an empty string.
 */
package unnamed;

final class ContactUpdateTask implements Runnable {

	private final ContactTitleCallback watcher;

	ContactUpdateTask(ContactTitleCallback watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		ResourceNode contact = watcher.owner.state.contact;
		watcher.owner.worker.getMessenger().sendMessage(contact.getAddress(),
				contact.primaryTitle == null ? "" : contact.primaryTitle);
	}
}
