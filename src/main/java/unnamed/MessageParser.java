package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A text message of the direct layer (the start line, headers and body that
 * invite to a transfer or answer an invitation), read from its parts; its
 * text is complete when all parts were read.
 */
public final class MessageParser extends Packet {

    private final ByteArrayOutputStream text = new ByteArrayOutputStream();

    public MessageParser(Session session) {
        super(session);
    }

    /** The session the message was read in, whose account's settings a service it starts takes. */
    public final Session getConfig() {
        return this.session;
    }

    @Override
    public final MessageFormat getSegment() {
        return (MessageFormat) this.handler;
    }

    /** Adds the text of a part; a part that is not text is refused. */
    public final void append(byte[] part) throws ParseException2 {
        for (byte b : part) {
            if (b < 0x09 && b != 0) {
                throw new ParseException2("control character in a line");
            }
        }
        this.text.write(part, 0, part.length);
    }

    @Override
    protected final String getText(boolean first) {
        String value = ByteStrings2.toString(this.text.toByteArray());
        int end = value.indexOf('\0');
        return end == -1 ? value : value.substring(0, end);
    }

    @Override
    public final byte[] toBytes() {
        return this.text.toByteArray();
    }
}
