/*
 * Pair of a contact entry and an identifying string, both fixed at construction.
 */
package unnamed;

public final class ContactHolder {

	final ContactEntry entry;
	final String id;

	public ContactHolder(ContactEntry entry, String id) {
		this.entry = entry;
		this.id = id;
	}
}
