package unnamed;

import java.util.Date;

public final class TimestampedRecord extends PathResolver
{	
	public TimestampedRecord( Session s, String q) {
		super( s, q);
		setDate( new Date());
	}
}
