/*
 * Wraps a named resource that sends text with a SOAPAction header through a task the subclass
 * builds. The URL is resolved once and is null when getUrl throws IllegalArgumentException. The
 * body is set by send(String); send(SyncReporter) then sends it through a fresh task.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

public abstract class ServiceChannel extends PreferredUrlResource {

    private final String name;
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
        // The action is wrapped in double quotes: action a becomes "a".
        this.headers.setProperty("SOAPAction", "\"" + action + "\"");
    }

    public final void send(String text) {
        this.content = text;
    }

    public final void send(SyncReporter reporter) throws IOException {
        this.createTask().send(reporter);
    }

    protected abstract ChannelTask createTask();
}
