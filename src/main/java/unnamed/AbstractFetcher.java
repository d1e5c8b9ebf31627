package unnamed;

public abstract class AbstractFetcher {

    protected HeaderMap appConfig = new HeaderMap();
    protected byte[] responseBody;

    public abstract String getStatusLine();

    protected void handleHeaders(HeaderMap headers) {
        this.appConfig = headers;
    }
}
