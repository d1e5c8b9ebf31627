package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class HostResolver extends AccountRecord
{

    public HostResolver(Session qjsession)
    {
        session = qjsession;
    }

    private void log(String s)
    {
        AppLogger.DEFAULT.debug("[" + session.getTag() + "] " + s);
    }

    private static String normalizeHost(String s)
    {
        return ChatTab.nullToEmpty(s);
    }

    @Override
    public final String resolveName(String s)
    {
        String s1;
        if(session.isConnected())
        {
            log(StringResources.translate("") + s + ", " + (prefix != null) + ", " + session.getConnection().getStatus());
            if(prefix != null && session.getCommandGroup() == CommandGroup.PRIMARY)
                s1 = prefix;
            else
                s1 = super.resolveName(s);
        } else
        {
            s1 = null;
        }
        return s1;
    }

    @Override
    public final SessionCookie findEntry(String s)
    {
        if(session == null)
        {
            throw new NullPointerException(StringResources.translate(""));
        } else
        {
            SessionCookie cookie = null;
            if(!session.isClosed())
            {
                String s1 = normalizeHost(s);
                log(StringResources.translate("") + s1);
                SessionCookie cookie1 = super.findEntry(s1);
                if(cookie1 == null)
                {
                    log(StringResources.translate("") + s1);
                    if(session.getDispatcher() == null)
                        session.connector.connect();
                    if(session.getResolver() == null)
                        throw new NullPointerException(StringResources.translate("") + session.getLogin() + ", " + (String)null);
                    session.getResolver().lookup(s1, StringResources.translate(""));
                    cookie = super.findEntry(s1);
                } else
                {
                    cookie = cookie1;
                    if(!cookie1.isValid())
                    {
                        log(StringResources.translate(""));
                        invalidate(cookie1);
                        log(StringResources.translate(""));
                        if(session.getResolver() == null)
                            throw new NullPointerException(StringResources.translate("") + session.getLogin());
                        session.getResolver().lookup(s1, StringResources.translate(""));
                        cookie = super.findEntry(s1);
                    }
                }
            }
            return cookie;
        }
    }

    public final void lookup(String host, String policy)
    {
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
        rst.addChild("wsp:AppliesTo").addChild("wsa:EndpointReference").addChild("wsa:Address").setText(host);
        rst.addChild("wsse:PolicyReference").setAttribute("URI", policy);
        PreferredUrlResource request = new PreferredUrlResource(StringResources.translate(""));
        request.content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + envelope.toXmlString();
        try
        {
            UrlFetcher reply = new UrlFetcher(request);
            CacheReader reader = CacheReader.parse(ByteStrings2.toString(reply.responseBody));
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
            log(request.getDetails() + e);
        }
    }

    public final String resolve(String host)
    {
        return resolveName(host);
    }

    public final String resolveUri(UrlSetting uri2)
    {
        return resolveHost(uri2);
    }

    public final void replaceAll(AccountRecord sessionmgr)
    {
        if(sessionmgr == null)
            throw new NullPointerException(StringResources.translate(""));
        removeAll(sessionmgr);
        addAll(sessionmgr);
    }

    public final void setPrefix(String s)
    {
        prefix = s;
    }

    public final void refresh(String s)
    {
        String s1 = normalizeHost(s);
        log(StringResources.translate("") + s1);
        invalidate(super.findEntry(s1));
    }

    public final boolean isValid(String s)
    {
        SessionCookie cookie = super.findEntry(normalizeHost(s));
        boolean flag;
        if(cookie != null && cookie.isValid())
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final String resolveHost(UrlSetting uri2)
    {
        return extractPrefix(uri2.getHost());
    }

    public final String extractPrefix(String s)
    {
        String s1 = resolveName(s);
        if(s1 == null || !s1.startsWith(StringResources.translate("")) || s1.indexOf(StringResources.translate("")) == -1)
            throw new RuntimeException(StringResources.translate("") + s1 + StringResources.translate("") + s);
        else
            return s1.substring(2, s1.indexOf(StringResources.translate("")));
    }

    public final String extractSuffix(String s)
    {
        String s1 = resolveName(s);
        if(s1 == null || s1.indexOf(StringResources.translate("")) == -1)
            throw new RuntimeException(StringResources.translate("") + s1 + StringResources.translate("") + s);
        else
            return s1.substring(s1.indexOf(StringResources.translate("")) + 3);
    }

    @Override
    public final void clear()
    {
        super.clear();
        prefix = null;
    }

    @Override
    public final String toString()
    {
        if(prefix != null)
        {
            return StringResources.translate("");
        } else
        {
            StringBuffer stringbuffer = new StringBuffer();
            SessionCookie asessioncookie[] = (SessionCookie[])toArray(new SessionCookie[0]);
            int i = 0;
            int j = asessioncookie.length;
            while(i < j) 
            {
                Object obj = asessioncookie[i];
                if(stringbuffer.length() > 0)
                    stringbuffer.append(", ");
                stringbuffer.append(((SessionCookie) (obj)).getHost());
                stringbuffer.append(" (");
                String s;
                if(((SessionCookie) (obj)).getValue() != null)
                    s = StringResources.translate("");
                else
                    s = StringResources.translate("");
                stringbuffer.append(s);
                stringbuffer.append(",");
                String s1;
                if(((SessionCookie) (obj)).getPath() != null)
                    s1 = StringResources.translate("");
                else
                    s1 = StringResources.translate("");
                stringbuffer.append(s1);
                stringbuffer.append(")");
                i++;
            }
            return StringResources.translate("") + stringbuffer.toString() + "]";
        }
    }

    private Session session;
    private String prefix;
}
