/*
 * PathResolver whose date is set to the moment it is constructed.
 */
package unnamed;

import java.util.Date;

public final class TimestampedRecord extends PathResolver
{	
	public TimestampedRecord( Session session, String prefix) {
		super( session, prefix);
		setDate( new Date());
	}
}
