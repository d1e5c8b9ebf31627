package unnamed;

/**
 * The row of the contact list that a group menu was made for: the entry it shows and the id it is known by.
 */
public final class ContactHolder {

	final ContactEntry entry;
	final String id;

	public ContactHolder(ContactEntry entry, String id) {
		this.entry = entry;
		this.id = id;
	}
}
