/*
 * UI task that stores a manager and an entry at construction and, when run, passes that entry to
 * manager.handleEntry.
 */
package unnamed;

final class DeferredCall extends UiTask {
	private ContactManager manager;
	private ContactEntry entry;
	
	DeferredCall(ContactManager manager, ContactEntry entry) {
		this.manager = manager;
		this.entry = entry;
	}

	@Override
	public final void run() {
		manager.handleEntry(entry);
	}
}
