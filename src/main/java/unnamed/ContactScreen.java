/*
 * Holds an account context, its session and a mutable State with the edited contact and the
 * session's roster, fetched once at construction.
 */
package unnamed;

final class ContactScreen {

	final AppContext worker;
	final Session session;
	final State state;

	ContactScreen(AppContext worker, ResourceNode contact) {
		this.worker = worker;
		this.session = worker.getSession();
		this.state = new State(contact, this.session.getContacts());
	}

	static final class State {
		ResourceNode contact;
		ContactRoster listener;

		State(ResourceNode contact, ContactRoster listener) {
			this.contact = contact;
			this.listener = listener;
		}
	}
}
