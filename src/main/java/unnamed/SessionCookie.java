/*
 * Holds a session cookie read from a CacheReader. The constructor walks elements and stores the
 * host, path, value, start and expiry values, and it passes security-header and login-status
 * elements to AuthException. Validity depends only on local age since construction, up to eight
 * hours. setServerTime supplies the server clock that describe uses for toString's debug text.
 */
package unnamed;

import java.io.IOException;

public final class SessionCookie {
	/**
	 * The 8L makes the multiplication long, so the product cannot overflow int.
	 */
	private static final long MAX_AGE_MILLIS = 8L * DurationUnit.HOUR.millis;
	private Timestamp serverTime, startTime, expiresAt;
	/**
	 * Local creation time; isValid and the offset in describe both measure from it.
	 */
	private long createdAt = System.currentTimeMillis();
	private String host, path, value;	
		
    public SessionCookie(CacheReader reader) throws IOException, MalformedDataException {
		// Reads child elements until the closing tag is reached
		while (true) {
    		// The loop exits only here, when an end tag with the matching name is reached.
    		// Unmatched elements are stepped over by advance.
    		if (reader.atEnd() && reader.isTag(StringResources.translate(""))) {
    			break;
    		}
    		if (reader.isStartTag()) {
    			if (reader.tagId() == 1099 && reader.isTag(StringResources.translate(""))) {
    				host = reader.nextText();
    			} else if (reader.tagId() == 1105 && reader.isTag(StringResources.translate(""))) {
        			startTime = new Timestamp(reader.nextText());
    			} else if (reader.tagId() == 1145 && reader.isTag(StringResources.translate(""))) {
    				expiresAt = new Timestamp(reader.nextText());
    			} else if (reader.tagId() == 1635 && reader.isTag(StringResources.translate(""))) {
    				path = reader.nextText();
    			} else if (reader.tagId() == 2490 && reader.isTag(StringResources.translate(""))) {
    				value = reader.nextText();
    			} else if (reader.tagId() == 649 && reader.isTag(StringResources.translate(""))) {
					// These two elements are handed to AuthException's readers rather than stored.
					AuthException.readSecurityHeader(reader);
	    		} else if (reader.tagId() == 611 && reader.isTag(StringResources.translate(""))) {
	    			AuthException.readLoginStatus(reader);
	    		}
    		}
    		reader.advance();
    	}
	}
        
    // Debug description of the clock offset against the server and the validity checks
    private String describe() {
    	String text = "";
    	if (serverTime == null) {
    		text += StringResources.translate("");
    	} else {
	    	StringBuffer sb = new StringBuffer();
	    	// The offset is local creation time minus server time; for example, created at 10000
	    	// with server time 9000 gives 1000.
	    	long offset = createdAt - serverTime.getTime();
	    	sb.append(StringResources.translate("") + offset + " (" + createdAt + " - " + serverTime.getTime() + StringResources.translate(""));
	    	sb.append(StringResources.translate("") + startTime + StringResources.translate("") + expiresAt + ", ");
	    	long now = System.currentTimeMillis();
	    	// The offset shifts expiry onto the local clock: expiry 20000 plus offset 1000 counts
	    	// as not expired until now reaches 21000.
	    	boolean notExpired = now < expiresAt.getTime() + offset;
	    	sb.append(StringResources.translate("") + notExpired + " (" + now + " < " + expiresAt + " + " + offset + ")");
    		sb.append(StringResources.translate("") + isValid() + " (" + now + " - " + createdAt + " = " + (now - createdAt) + " < " + MAX_AGE_MILLIS + ")");
    		text += "{" + sb.toString() + "}";
    	}
    	return text;
    }
        
	public final boolean matchesHost(String host) {
		// Suffix match: a stored host "b.c" matches "a.b.c".
		return host.endsWith(this.host);
	}

	public final void setServerTime(Timestamp serverTime) {
		this.serverTime = serverTime;
	}

	public final String getValue() {
		return value;
	}
	
	public final String getPath() {
		return path;
	}
	
	public final String getHost() {
		return host;
	}
	
	public final boolean isValid() {
		// Only local age counts, and the comparison is strict: at 7 hours the cookie is valid, and
		// at exactly 8 hours it is not.
		return System.currentTimeMillis() - createdAt < MAX_AGE_MILLIS;
	}
	
	@Override
	public final String toString() {		
		// The value is passed through StringUtils.abbreviate with a limit of 10 instead of being
		// printed whole.
		return StringResources.translate("") + host + StringResources.translate("") + 
		StringUtils.abbreviate(value, 10, StringResources.translate("")) + StringResources.translate("") + (System.currentTimeMillis() - createdAt) + StringResources.translate("") + isValid() + 
		StringResources.translate("") + describe();
	}
}
