/*
 * Holds a session's security tokens as SessionCookie entries in the inherited collection and
 * fetches any that are missing or no longer valid. findEntry checks the cache and, on a miss or an
 * invalid entry, asks the session's resolver to look the host up, then reads the cache again.
 * lookup posts a WS-Trust RequestSecurityToken issue request inside a SOAP envelope and adds one
 * SessionCookie for each RequestSecurityTokenResponse in the reply. resolveName and the extract
 * methods turn a host into a name, and an optional prefix overrides the result for the primary
 * command group.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class HostResolver extends SessionCookies
{

    public HostResolver(Session session)
    {
        this.session = session;
    }

    private void log(String message)
    {
        // Prefixes each message with the session's tag so that log lines from different sessions
        // can be told apart.
        AppLogger.DEFAULT.debug("[" + session.getTag() + "] " + message);
    }

    private static String normalizeHost(String host)
    {
        // Every host passes through here before any cache access, so findEntry, refresh and
        // isValid all use the same key form.
        return ChatTab.nullToEmpty(host);
    }

    @Override
    public final String resolveName(String host)
    {
        String name;
        // A disconnected session resolves every host to null, which extractPrefix and
        // extractSuffix then turn into a RuntimeException.
        if(session.isConnected())
        {
            log(StringResources.translate("") + host + ", " + (prefix != null) + ", " + session.getConnection().getStatus());
            // A prefix set through setPrefix wins only for the PRIMARY command group; other groups
            // still resolve through the cached entries.
            if(prefix != null && session.getCommandGroup() == CommandGroup.PRIMARY)
                name = prefix;
            else
                name = super.resolveName(host);
        } else
        {
            name = null;
        }
        return name;
    }

    @Override
    public final SessionCookie findEntry(String host)
    {
        if(session == null)
        {
            throw new NullPointerException(StringResources.translate(""));
        } else
        {
            SessionCookie cookie = null;
            // A closed session returns null without touching the cache or the network.
            if(!session.isClosed())
            {
                String name = normalizeHost(host);
                log(StringResources.translate("") + name);
                SessionCookie found = super.findEntry(name);
                if(found == null)
                {
                    log(StringResources.translate("") + name);
                    // Connects the session when it has no dispatcher yet, before the resolver is
                    // asked for a lookup.
                    if(session.getDispatcher() == null)
                        session.connector.connect();
                    if(session.getResolver() == null)
                        throw new NullPointerException(StringResources.translate("") + session.getLogin() + ", " + null);
                    session.getResolver().lookup(name, StringResources.translate(""));
                    // Reads the cache again; the result is still null if the lookup added no entry
                    // for this name.
                    cookie = super.findEntry(name);
                } else
                {
                    cookie = found;
                    if(!found.isValid())
                    {
                        log(StringResources.translate(""));
                        // The stale entry is invalidated before the new lookup, and the result
                        // becomes whatever the re-read finds, possibly null.
                        invalidate(found);
                        log(StringResources.translate(""));
                        if(session.getResolver() == null)
                            throw new NullPointerException(StringResources.translate("") + session.getLogin());
                        session.getResolver().lookup(name, StringResources.translate(""));
                        cookie = super.findEntry(name);
                    }
                }
            }
            return cookie;
        }
    }

    public final void lookup(String host, String policy)
    {
        // The s prefix is bound to the SOAP 1.2 envelope namespace; wsse, wst, wsp and wsa bind
        // the WS-Security, WS-Trust, WS-Policy and WS-Addressing namespaces used by the elements
        // below.
        XmlElement envelope = new XmlElement("s:Envelope");
        envelope.setAttribute("xmlns:s", "http://www.w3.org/2003/05/soap-envelope");
        envelope.setAttribute("xmlns:wsse", "http://schemas.xmlsoap.org/ws/2003/06/secext");
        envelope.setAttribute("xmlns:wst", "http://schemas.xmlsoap.org/ws/2004/04/trust");
        envelope.setAttribute("xmlns:wsp", "http://schemas.xmlsoap.org/ws/2002/12/policy");
        envelope.setAttribute("xmlns:wsa", "http://schemas.xmlsoap.org/ws/2004/03/addressing");
        XmlElement token = envelope.addChild("s:Header").addChild("wsse:Security").addChild("wsse:UsernameToken");
        token.addChild("wsse:Username").setText(session.getAccountId());
        token.addChild("wsse:Password").setText(session.getSettings().getPassword());
        XmlElement rst = envelope.addChild("s:Body").addChild("wst:RequestSecurityToken");
        rst.addChild("wst:RequestType").setText("http://schemas.xmlsoap.org/ws/2004/04/security/trust/Issue");
        // host names the service the token is requested for, and policy is sent as the
        // PolicyReference URI.
        rst.addChild("wsp:AppliesTo").addChild("wsa:EndpointReference").addChild("wsa:Address").setText(host);
        rst.addChild("wsse:PolicyReference").setAttribute("URI", policy);
        PreferredUrlResource request = new PreferredUrlResource(StringResources.translate(""));
        request.content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + envelope.toXmlString();
        try
        {
            UrlFetcher reply = new UrlFetcher(request);
            // The reply body is decoded as UTF-8 before the tag reader parses it.
            CacheReader reader = CacheReader.parse(Utf8Strings.toString(reply.responseBody));
            // Reads tag by tag, and only RequestSecurityTokenResponse elements become cookies,
            // each built from the reader at that position.
            while(reader.hasNextTag())
            {
                if(reader.isElement("wst:RequestSecurityTokenResponse"))
                {
                    SessionCookie cookie = new SessionCookie(reader);
                    log(cookie.toString());
                    add(cookie);
                }
            }
        }
        catch(EOFException e)
        {
        }
        catch(IOException | MalformedDataException e)
        {
            // Reaching end of input ends parsing without a log entry; other I/O and parse failures
            // are logged with the request details. In both cases the cache keeps whatever was
            // added before the failure.
            log(request.getDetails() + e);
        }
    }

    public final String resolve(String host)
    {
        return resolveName(host);
    }

    public final String resolveUri(UrlSetting uri)
    {
        return resolveHost(uri);
    }

    public final void replaceAll(SessionCookies record)
    {
        if(record == null)
            throw new NullPointerException(StringResources.translate(""));
        // Removal runs before adding, so entries of record that are already held are replaced
        // rather than kept alongside.
        removeAll(record);
        addAll(record);
    }

    public final void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public final void refresh(String host)
    {
        String name = normalizeHost(host);
        log(StringResources.translate("") + name);
        // Only invalidates the cached entry; no new lookup happens until the next findEntry.
        invalidate(super.findEntry(name));
    }

    public final boolean isValid(String host)
    {
        // Checks the cache only and never fetches; a missing entry counts as invalid.
        SessionCookie cookie = super.findEntry(normalizeHost(host));
        return cookie != null && cookie.isValid();
    }

    public final String resolveHost(UrlSetting uri)
    {
        // Only the host part of the URI is used.
        return extractPrefix(uri.getHost());
    }

    public final String extractPrefix(String host)
    {
        String name = resolveName(host);
        // The resolved name must start with one marker and contain another. Anything else,
        // including null from a disconnected session, throws with both the name and the host in
        // the message. On success, the text from index 2 up to the first marker is returned.
        if(name == null || !name.startsWith(StringResources.translate("")) || name.indexOf(StringResources.translate("")) == -1)
            throw new RuntimeException(StringResources.translate("") + name + StringResources.translate("") + host);
        else
            return name.substring(2, name.indexOf(StringResources.translate("")));
    }

    public final String extractSuffix(String host)
    {
        String name = resolveName(host);
        // Returns the text starting three characters after the first occurrence of the marker; a
        // null name, or a name without the marker, throws.
        if(name == null || name.indexOf(StringResources.translate("")) == -1)
            throw new RuntimeException(StringResources.translate("") + name + StringResources.translate("") + host);
        else
            return name.substring(name.indexOf(StringResources.translate("")) + 3);
    }

    @Override
    public final void clear()
    {
        // Also drops the prefix, so resolveName goes back to the cached entries.
        super.clear();
        prefix = null;
    }

    @Override
    public final String toString()
    {
        // With a prefix set, the description is a fixed string whatever the cache holds.
        if(prefix != null)
        {
            return StringResources.translate("");
        } else
        {
            StringBuffer text = new StringBuffer();
            // Takes a snapshot of the entries and lists each one as host (valueState,pathState),
            // separated by commas.
            SessionCookie cookies[] = (SessionCookie[])toArray(new SessionCookie[0]);
            int i = 0;
            int count = cookies.length;
            while(i < count) 
            {
                SessionCookie cookie = cookies[i];
                if(text.length() > 0)
                    text.append(", ");
                text.append(cookie.getHost());
                text.append(" (");
                String valueState;
                // Only whether a value and a path are present is shown, never their contents.
                if(cookie.getValue() != null)
                    valueState = StringResources.translate("");
                else
                    valueState = StringResources.translate("");
                text.append(valueState);
                text.append(",");
                String pathState;
                if(cookie.getPath() != null)
                    pathState = StringResources.translate("");
                else
                    pathState = StringResources.translate("");
                text.append(pathState);
                text.append(")");
                i++;
            }
            return StringResources.translate("") + text.toString() + "]";
        }
    }

    private Session session;
    /**
     * Set by setPrefix and reset by clear; while non-null it overrides resolveName for the primary
     * group and changes toString.
     */
    private String prefix;
}
