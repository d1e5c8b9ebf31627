package unnamed;

/**
 * A contact's screen: the account it runs in, the account's session, and the
 * contact shown with the roster that is told of its changes.
 */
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
