/*
 * Sends contact-list changes for an address to the server, and mirrors removals and blocks in the
 * local contact list.
 */
package unnamed;

public final class ContactMessenger {

	static final String ADD = "add";
	static final String REMOVE = "remove";
	static final String BLOCK = "block";
	static final String UNBLOCK = "unblock";
	static final String ALIAS = "alias";
	static final String HIDE = "hide";
	static final String SHOW = "show";

	private final Session session;

	ContactMessenger(Session session) {
		this.session = session;
	}

	private void send(String change, String address, String value) {
		ServerConnection connection = session.getConnection();
		// Changes are dropped silently when there is no connected server connection.
		if (connection == null || !connection.isConnected())
			return;
		BaseMessage request = new BaseMessage(StringResources.translate(""), change, "1:" + address);
		// A value such as an alias is URL-encoded and added as an extra part; a null value adds
		// nothing.
		if (value != null)
			request.addPart(UrlUtil.encodeUrl(value));
		connection.send(request);
	}

	public final void sendMessage(String address, String alias) {
		send(ALIAS, address, alias);
	}

	public final void add(String address) {
		send(ADD, address, null);
	}

	public final void remove(String address) {
		// The local contact is removed and the list flushed even when the change was not sent.
		send(REMOVE, address, null);
		ResourceNode contact = session.findContact(address);
		if (contact != null) {
			session.getContacts().remove(contact);
			session.getContacts().flush();
		}
	}

	public final void hide(String address, boolean hidden) {
		// Hiding only sends the change; no local state is touched.
		send(hidden ? HIDE : SHOW, address, null);
	}

	public final void block(String address, boolean blocked) {
		// block(x, false) sends unblock and clears the BLOCK flag; the contact is marked dirty so
		// that the flush saves it.
		send(blocked ? BLOCK : UNBLOCK, address, null);
		ResourceNode contact = session.findContact(address);
		if (contact != null) {
			contact.setFlag(Attribute.BLOCK, blocked);
			session.getContacts().markDirty(contact);
			session.getContacts().flush();
		}
	}
}
