package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * URL fetch for a service channel that keeps the response headers and passes the body to a
 * subclass. It can reuse the connection of a task it is given.
 */
abstract class StreamTask extends UrlFetcher {

    protected HeaderMap options;
    private final RemoteUrlTask connectTask;

    StreamTask(ServiceChannel channel, RemoteUrlTask connectTask) {
        this.resource = channel;
        this.connectTask = connectTask;
    }

    protected final String getTargetName() {
        return ((ServiceChannel) this.resource).getName();
    }

    public final String describe() {
        return this.getTargetName() + " " + this.getStatusLine() + "\n" + this.getDescription();
    }

    public abstract String getDescription();

    protected abstract void processStream(InputStream body) throws IOException, SubmitIoException;

    @Override
    protected final void handleHeaders(HeaderMap headers) {
        super.handleHeaders(headers);
        // Keeps the headers after the parent class has handled them, so subclasses can read them
        // while processing the body.
        this.options = headers;
    }

    @Override
    protected final void readBody(InputStream body) throws IOException, SubmitIoException {
        this.processStream(body);
    }

    @Override
    protected final SocketConnection openConnection(UrlResource resource, int retries) throws IOException {
        // The given task's connection is reused only when its URL matches the requested one.
        // Otherwise a new connection is opened.
        if (this.connectTask != null && this.connectTask.matchesUrl(resource.getUrl())) {
            return this.connectTask.getConnection();
        }
        return super.openConnection(resource, retries);
    }

    public final void execute() {
        // Starts the fetch with the argument 1.
        this.fetchWithRetry(1);
    }
}
