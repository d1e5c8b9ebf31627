package unnamed;

import java.util.ArrayList;

/**
 * The sign-in tickets (SessionCookie) an account holds, one for each host of
 * the web services it calls.
 */
public class AccountRecord extends ArrayList {

    /** The ticket for the host, or null when none is held. */
    public String resolveName(String host) {
        SessionCookie cookie = this.findEntry(host);
        return cookie == null ? null : cookie.getValue();
    }

    /** The ticket held for the host, or null. */
    public SessionCookie findEntry(String host) {
        synchronized (this) {
            for (Object cookie : this) {
                if (host != null && ((SessionCookie) cookie).matchesHost(host)) {
                    return (SessionCookie) cookie;
                }
            }
            return null;
        }
    }

    /** Drops the ticket (one that is no longer valid). */
    public final void invalidate(SessionCookie cookie) {
        synchronized (this) {
            this.remove(cookie);
        }
    }
}
