package unnamed;

import java.io.IOException;
import java.net.URL;

/**
 * A web service the app calls: its name (the address it is called at), the
 * action of the call (the subtitle, sent as its SOAPAction header) and the
 * XML the call sends. The call itself is made by the task the service
 * creates.
 */
public abstract class ServiceChannel extends PreferredUrlResource {

    private final String name;
    /** The address of the service, or null when it is no URL. */
    protected final URL url;

    public ServiceChannel(String name) {
        super(name);
        this.name = name;
        URL address;
        try {
            address = this.getUrl();
        } catch (IllegalArgumentException e) {
            address = null;
        }
        this.url = address;
    }

    public final String getName() {
        return this.name;
    }

    public final void setSubtitle(String action) {
        this.headers.setProperty("SOAPAction", "\"" + action + "\"");
    }

    /** Sets the XML the call sends. */
    public final void send(String text) {
        this.content = text;
    }

    /** Makes the call; a fault the service answers with is thrown as an AuthException. */
    public final void send(SyncReporter reporter) throws IOException {
        this.createTask().send(reporter);
    }

    protected abstract ChannelTask createTask();
}
