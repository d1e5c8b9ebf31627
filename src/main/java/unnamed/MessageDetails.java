/*
 * Builds, parses and prints a text message made of an optional command line, an attribute block, a
 * header block and a body, with CRLF line breaks and blank lines between the blocks. parse fills
 * the fields from text, and toString rebuilds the text while recomputing Content-Length. The
 * attribute block carries the sender and recipient envelopes; the header block carries the kind,
 * content type, action and parameter. A binary payload, when set, replaces the body when the
 * message is printed or split into parts.
 */
package unnamed;

public final class MessageDetails {

    private static final String TO = "To";
    private static final String FROM = "From";
    private static final String KIND = "Message-Type";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String CONTENT_LENGTH = "Content-Length";
    private static final String ACTION = "Action";
    private static final String PARAMETER = "Parameter";

    private String method;
    private String uri;
    private final HeaderMap attributes = new HeaderMap();
    private final HeaderMap headers = new HeaderMap();
    private String body;
    private byte[] payload;
    /**
     * Creation time in milliseconds, set when the object is built or parsed.
     */
    private final long stamp = System.currentTimeMillis();

    public byte[] key;
    public String suffix;
    public String tags;

    private MessageDetails() {
    }

    public static MessageDetails create() {
        return new MessageDetails();
    }

    public static MessageDetails parse(String text) {
        MessageDetails details = new MessageDetails();
        // Null text parses like an empty string, giving no method and an empty body.
        String rest = text == null ? "" : text;
        int end = rest.indexOf("\r\n");
        if (end != -1) {
            // Splitting at the first space only keeps spaces inside the uri: "SEND a b" gives
            // method SEND and uri "a b", and a line without a space leaves uri null.
            String[] command = rest.substring(0, end).split(" ", 2);
            details.method = command[0];
            details.uri = command.length > 1 ? command[1] : null;
            rest = rest.substring(end + 2);
        }
        // Without a blank line no headers are parsed, and all the remaining text becomes the body.
        end = rest.indexOf("\r\n\r\n");
        if (end != -1) {
            readHeaders(details.attributes, rest.substring(0, end));
            rest = rest.substring(end + 4);
            // The second block is optional; if it has no closing blank line it stays part of the
            // body text.
            end = rest.indexOf("\r\n\r\n");
            if (end != -1) {
                readHeaders(details.headers, rest.substring(0, end));
                rest = rest.substring(end + 4);
            }
        }
        // a body read holds the end of the line it was sent with after its content
        byte[] data = Utf8Strings.getBytes(rest);
        // The length counts UTF-8 bytes, so it is applied to the encoded body rather than to
        // chars.
        int length = details.headers.getInt(CONTENT_LENGTH);
        // The body is cut only when the length is non-negative and shorter than the data: "hi\r\n"
        // with length 2 gives "hi", while a length of 4 or more keeps the whole text.
        details.body = length >= 0 && length < data.length ? Utf8Strings.toString(Utf8Strings.slice(data, 0, length)) : rest;
        return details;
    }

    private static void readHeaders(HeaderMap into, String text) {
        for (String line : text.split("\r\n")) {
            // Empty lines are skipped, so stray CRLFs add no blank entries.
            if (line.length() > 0) {
                into.addHeaderLine(line);
            }
        }
    }

    public final void setCommand(String method, String uri) {
        this.method = method;
        this.uri = uri;
    }

    public final boolean isMethod(String method) {
        return this.method != null && this.method.equals(method);
    }

    public final String getUri() {
        return this.uri;
    }

    public final HeaderMap getAttributes() {
        return this.attributes;
    }

    public final HeaderMap getHeaders() {
        return this.headers;
    }

    public final void setSender(BaseNode sender) {
        // From is written as the DEFAULT field-mode ordinal, a colon and the id, then ";" and the
        // resource when there is one, as in "<ordinal>:<id>;<resource>".
        this.attributes.setProperty(FROM, FieldMode.DEFAULT.ordinal() + ":" + sender.getId()
                + (sender.getResource() != null ? ";" + sender.getResource() : ""));
    }

    public final void setRecipient(RequestEnvelope recipient) {
        this.attributes.setProperty(TO, recipient.getKey());
    }

    public final RequestEnvelope getFrom() {
        return RequestEnvelope.parse(this.attributes.getProperty(FROM));
    }

    public final RequestEnvelope getTo() {
        return RequestEnvelope.parse(this.attributes.getProperty(TO));
    }

    public final String getOrigin() {
        return this.attributes.getProperty(FROM);
    }

    public final Group getGroup() {
        RequestEnvelope from = this.getFrom();
        return from == null ? null : from.getGroup();
    }

    public final ResourceNode resolveNode(Session session) {
        RequestEnvelope from = this.getFrom();
        // If the message came from our own id, the other party is the recipient; otherwise it is
        // the sender. With no From the result is null.
        RequestEnvelope other = from != null && StringUtils.areEqual(session.getOwnId(), from.getId()) ? this.getTo() : from;
        return other == null ? null : other.resolveNode(session);
    }

    public final void setKind(MessageKind kind) {
        this.headers.setProperty(KIND, kind.name());
    }

    public final boolean isKind(MessageKind kind) {
        // Compares the enum name, so MessageKind.TYPING matches a header value of "TYPING".
        return kind.name().equals(this.headers.getProperty(KIND));
    }

    /**
     * Takes any string, so header values outside MessageKind can be tested as well.
     */
    public final boolean hasFlag(String kind) {
        return StringUtils.areEqual(this.headers.getProperty(KIND), kind);
    }

    public final void setContentType(String contentType) {
        this.headers.setProperty(CONTENT_TYPE, contentType);
    }

    public final void setAction(String action) {
        this.headers.setProperty(ACTION, action);
    }

    public final void setParameter(String parameter) {
        this.headers.setProperty(PARAMETER, parameter);
    }

    public final String getBody() {
        return this.body == null ? "" : this.body;
    }

    public final String getContent() {
        return this.getBody();
    }

    public final void setBody(String body) {
        this.body = body;
    }

    /**
     * False for both a null body and an empty one.
     */
    public final boolean hasBody() {
        return this.body != null && this.body.length() > 0;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public final void setPacket(Packet packet) {
        byte[] bytes = packet.toBytes();
        // Arrays.copyOf pads the copy with four zero bytes after the packet bytes.
        this.payload = java.util.Arrays.copyOf(bytes, bytes.length + 4);
    }

    public final byte[][] getParts() {
        // A payload, when set, takes precedence over the body.
        byte[] data = this.payload != null ? this.payload : Utf8Strings.getBytes(this.getBody());
        String starts = this.headers.getProperty(StringResources.translate(""));
        if (starts == null || starts.length() == 0) {
            return new byte[][] { data };
        }
        // The header holds comma-separated start offsets, and each part runs from its start to the
        // next start or to the end of the data: "0,5" over 12 bytes gives bytes 0–4 and 5–11. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        String[] values = starts.split(",");
        byte[][] parts = new byte[values.length][];
        for (int i = 0; i < values.length; i++) {
            int from = Integer.parseInt(values[i].trim());
            int to = i + 1 < values.length ? Integer.parseInt(values[i + 1].trim()) : data.length;
            parts[i] = Utf8Strings.slice(data, from, to - from);
        }
        return parts;
    }

    public final long getStamp() {
        return this.stamp;
    }

    public final BaseMessage toMessage(String name) {
        return new DetailedMessage(this, name);
    }

    public final String describe() {
        return this.toString();
    }

    @Override
    public final String toString() {
        String content = this.payload != null ? Utf8Strings.toString(this.payload) : this.getBody();
        // Printing sets Content-Length from the current content, so toString changes the header
        // map; a payload, when set, is printed instead of the body.
        this.headers.setIntProperty(CONTENT_LENGTH, Utf8Strings.byteLength(content));
        // The command line appears only when a method is set, and the uri is written only together
        // with it.
        return (this.method != null ? this.method + (this.uri != null ? " " + this.uri : "") + "\r\n" : "")
                + this.attributes + "\r\n" + this.headers + "\r\n" + content;
    }
}
