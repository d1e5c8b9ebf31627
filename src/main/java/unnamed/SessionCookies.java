/*
 * Thread-safe lookup and removal over a list of cookies, where the first cookie matching a host
 * wins.
 */
package unnamed;

import java.util.ArrayList;

public class SessionCookies extends ArrayList {

    /**
     * Returns the matching cookie's value, or null when no cookie matches.
     */
    public String resolveName(String host) {
        SessionCookie cookie = this.findEntry(host);
        return cookie == null ? null : cookie.getValue();
    }

    /**
     * Scans the list in order while holding the list's lock, so the first match is returned. A
     * null host never matches.
     */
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

    public final void invalidate(SessionCookie cookie) {
        synchronized (this) {
            this.remove(cookie);
        }
    }
}
