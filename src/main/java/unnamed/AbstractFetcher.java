package unnamed;

/**
 * The reply to a web-service call: its status line, its header lines and
 * its body.
 */
public abstract class AbstractFetcher {

    /** The header lines of the reply. */
    protected HeaderMap appConfig = new HeaderMap();
    /** The body of the reply. */
    protected byte[] responseBody;

    public abstract String getStatusLine();

    protected void handleHeaders(HeaderMap headers) {
        this.appConfig = headers;
    }
}
