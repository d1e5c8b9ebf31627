/*
 * Describes one raw HTTP request: a URL parsed from the stored string, an optional redirect
 * target, an optional body and extra headers, plus a log of what was sent. getRequestBody builds
 * HTTP/1.1 text, a GET when content is null and otherwise a POST with an XML content type and a
 * UTF-8 byte length. writeRequest logs that text and writes it out.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;

public class UrlResource {

    private final String urlKey;
    private URL redirected;
    protected String content;
    protected final HeaderMap headers = new HeaderMap();
    private final StringBuffer details = new StringBuffer();

    public UrlResource(String urlKey) {
        this.urlKey = urlKey;
    }

    public URL getUrl() {
        // A redirect replaces the URL for all later calls; without one the string is parsed again
        // on each call, so a malformed value throws IllegalArgumentException here.
        return this.redirected != null ? this.redirected : UrlFactory.getURL(this.urlKey);
    }

    public final void redirect(String location) {
        this.redirected = UrlFactory.getURL(location);
    }

    public final void log(String line) {
        this.details.append(line).append('\n');
        AppLogger.logger.debug(line);
    }

    public final String getDetails() {
        return this.details.toString();
    }

    public final String getRequestBody() {
        URL url = this.getUrl();
        StringBuilder request = new StringBuilder();
        request.append(this.content == null ? "GET " : "POST ");
        // An empty path becomes "/"; getFile keeps any query string.
        request.append(url.getFile().length() == 0 ? "/" : url.getFile()).append(" HTTP/1.1\r\n");
        // The port is added only when the URL names one explicitly.
        request.append("Host: ").append(url.getHost()).append(url.getPort() == -1 ? "" : ":" + url.getPort()).append("\r\n");
        if (this.content != null) {
            request.append("Content-Type: text/xml; charset=utf-8\r\n");
            // Content-Length counts UTF-8 bytes from Utf8Strings.byteLength, not characters, so
            // "é" counts as 2.
            request.append("Content-Length: ").append(Utf8Strings.byteLength(this.content)).append("\r\n");
        }
        // Relies on HeaderMap.toString for the header lines, each of which needs to end in CRLF to
        // keep the request well formed.
        request.append(this.headers);
        // Connection: close asks the server to close after one response, and the blank line ends
        // the headers before any body.
        request.append("Connection: close\r\n\r\n");
        if (this.content != null) {
            request.append(this.content);
        }
        return request.toString();
    }

    public final void writeRequest(Writer writer) throws IOException {
        String request = this.getRequestBody();
        // The whole request, body included, is appended to details and logged at debug level
        // before it is written.
        this.log(request);
        writer.write(request);
        writer.flush();
    }
}
