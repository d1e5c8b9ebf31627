/*
 * Outgoing protocol command: a name with added parts, an optional binary payload, a time, and a
 * timeout target. encode writes the header line, then CRLF, then the raw payload bytes.
 */
package unnamed;

import java.util.Date;

public class BaseMessage extends TokenLine implements CountedTarget {

    private TimeoutTimer listener;
    private byte[] payload;
    /**
     * The time defaults to when the message was created.
     */
    private Date time = new Date();

    public BaseMessage(String name, String... relations) {
        super(name);
        for (String relation : relations) {
            this.addPart(relation);
        }
    }

    @SuppressWarnings("unchecked")
    public final void addPart(String part) {
        this.tokens.add(part);
    }

    public final void addParam(String param) {
        this.addPart(param);
    }

    public final void addParameter(long param) {
        this.addPart(String.valueOf(param));
    }

    public final void setListener(TimeoutTimer listener) {
        this.listener = listener;
    }

    public final void setHandler(TimeoutTimer handler) {
        this.setListener(handler);
    }

    @Override
    public final TimeoutTimer getTarget() {
        return this.listener;
    }

    @Override
    public final int getCount() {
        // The count is stored in the line's id.
        return this.getId();
    }

    @Override
    public final void setCount(int count) {
        this.setId(count);
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public final void setBody(String body) {
        // The body is stored as UTF-8 bytes.
        this.setPayload(Utf8Strings.getBytes(body));
    }

    public final void setText(String text) {
        this.setBody(text);
    }

    public final Date getTime() {
        return this.time;
    }

    public final Date getDate() {
        return this.time;
    }

    public final void setDate(Date date) {
        this.time = date;
    }

    public String getHeaders() {
        return this.toString();
    }

    public byte[] encode() {
        // The header line already ends with the payload length (see toString), so the receiver
        // knows how many bytes follow the CRLF.
        byte[] line = Utf8Strings.getBytes(this.toString() + "\r\n");
        if (this.payload == null) {
            return line;
        }
        byte[] data = new byte[line.length + this.payload.length];
        System.arraycopy(line, 0, data, 0, line.length);
        System.arraycopy(this.payload, 0, data, line.length, this.payload.length);
        return data;
    }

    @Override
    public final String getType() {
        return this.getName();
    }

    @Override
    public final byte[] getData() {
        return this.encode();
    }

    @Override
    public String toString() {
        // A payload adds its byte length as the last word; a 5-byte payload appends " 5".
        return this.payload == null ? super.toString() : super.toString() + " " + this.payload.length;
    }
}
