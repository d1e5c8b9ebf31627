/*
 * Holds a header map and a raw payload and builds them into one message whose payload is the
 * header text, a CRLF, then the payload bytes. buildWithTimeout builds the same message and
 * attaches a timer as its listener.
 */
package unnamed;

public class Envelope {

    private HeaderMap headers = new HeaderMap();
    private byte[] payload;

    public Envelope() {
    }

    /**
     * Sets Content-Type on the fresh header map.
     */
    public Envelope(String contentType) {
        this.headers.setProperty("Content-Type", contentType);
    }

    public HeaderMap getHeaders() {
        return this.headers;
    }

    public final void setHeaders(HeaderMap headers) {
        this.headers = headers;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public final BaseMessage build() {
        BaseMessage message = new TextMessage(StringResources.translate(""));
        message.addPart(StringResources.translate(""));
        // The CRLF appended to the header text goes between it and the payload bytes.
        byte[] head = Utf8Strings.getBytes(this.headers.toString() + "\r\n");
        // A null payload counts as empty, so the message then carries only the headers and the
        // CRLF.
        byte[] content = this.payload == null ? new byte[0] : this.payload;
        byte[] data = new byte[head.length + content.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(content, 0, data, head.length, content.length);
        message.setPayload(data);
        return message;
    }

    public final BaseMessage buildWithTimeout(TimeoutTimer timeout) {
        BaseMessage message = this.build();
        message.setListener(timeout);
        return message;
    }
}
