package unnamed;

import java.io.IOException;

public final class SessionCookie {
	private static final long MAX_AGE_MILLIS = 8L * DurationUnit.HOUR.millis;
	private Timestamp serverTime, startTime, expiresAt;
	private long createdAt = System.currentTimeMillis();
	private String host, path, value;	
		
    public SessionCookie(CacheReader reader) throws IOException, MalformedDataException {
		// Reads child elements until the closing tag is reached
		while (true) {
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
    	String s = "";
    	if (serverTime == null) {
    		s += StringResources.translate("");
    	} else {
	    	StringBuffer sb = new StringBuffer();
	    	long off = createdAt - serverTime.getTime();
	    	sb.append(StringResources.translate("") + off + " (" + createdAt + " - " + serverTime.getTime() + StringResources.translate(""));
	    	sb.append(StringResources.translate("") + startTime + StringResources.translate("") + expiresAt + ", ");
	    	long t = System.currentTimeMillis();
	    	boolean b = t < expiresAt.getTime() + off;
	    	sb.append(StringResources.translate("") + b + " (" + t + " < " + expiresAt + " + " + off + ")");
    		sb.append(StringResources.translate("") + isValid() + " (" + t + " - " + createdAt + " = " + (t - createdAt) + " < " + MAX_AGE_MILLIS + ")");
    		s += "{" + sb.toString() + "}";
    	}
    	return s;
    }
        
	public final boolean matchesHost(String host) {
		return host.endsWith(this.host);
	}

	public final void setServerTime(Timestamp t) {
		this.serverTime = t;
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
		return System.currentTimeMillis() - createdAt < MAX_AGE_MILLIS;
	}
	
	@Override
	public final String toString() {		
		return StringResources.translate("") + host + StringResources.translate("") + 
		StringUtils.abbreviate(value, 10, StringResources.translate("")) + StringResources.translate("") + (System.currentTimeMillis() - createdAt) + StringResources.translate("") + isValid() + 
		StringResources.translate("") + describe();
	}
}
