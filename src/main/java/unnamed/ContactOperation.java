/*
 * Base for entries that act on one contact over one session, keeping both for subclasses and
 * putting the contact's name and id into its string form.
 */
package unnamed;

import static unnamed.StringTable.translate;

public abstract class ContactOperation extends AbstractEntry
{
	protected Session connection;

	protected ResourceNode contact;

	protected ContactOperation(Session connection, ResourceNode contact)
	{
		// The title is a fixed translated string when the contact overrides its title, otherwise a
		// translated prefix followed by the contact's name; a null contact fails here.
		super(contact.hasTitleOverride() ? translate("") : (translate("") + contact.getName()));
		this.connection = connection;
		this.contact = contact;
	}

	public ResourceNode getContact()
	{
		return this.contact;
	}

	public final Session getConnection()
	{
		return connection;
	}

	@Override
	public String toString()
	{
		return translate("") + contact.getName() + translate("") + contact.getId() + translate("") + super.toString();
	}
}
