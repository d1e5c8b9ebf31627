/*
 * ContactOperation for a session and a contact that adds no behaviour of its own.
 */
package unnamed;

public final class ConnectionEntry extends ContactOperation
{
	public ConnectionEntry(Session connection, ResourceNode contact)
	{
		super(connection, contact);
	}
}
