package unnamed;

/**
 * A contact's row of the contacts tree, on the session that holds the contact.
 */
public final class ConnectionEntry extends ContactOperation
{
	public ConnectionEntry(Session connection, ResourceNode contact)
	{
		super(connection, contact);
	}
}
