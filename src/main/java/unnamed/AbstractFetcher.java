package unnamed;

/**
 * Base for fetchers holding response headers and a body; handleHeaders replaces the header map
 * outright instead of merging.
 */
public abstract class AbstractFetcher {

    protected HeaderMap responseHeaders = new HeaderMap();
    protected byte[] responseBody;

    public abstract String getStatusLine();

    protected void handleHeaders(HeaderMap headers) {
        this.responseHeaders = headers;
    }
}
