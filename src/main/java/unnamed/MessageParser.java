/*
 * Collects the raw line bytes of one message in a buffer, rejecting control bytes, and returns
 * them either as text cut at the first NUL or as raw bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class MessageParser extends Packet {

    private final ByteArrayOutputStream text = new ByteArrayOutputStream();

    public MessageParser(Session session) {
        super(session);
    }

    public final Session getConfig() {
        return this.session;
    }

    @Override
    public final MessageFormat getSegment() {
        // The cast throws ClassCastException if the handler set on the packet is not a
        // MessageFormat.
        return (MessageFormat) this.handler;
    }

    public final void append(byte[] part) throws MalformedDataException {
        for (byte b : part) {
            // Java bytes are signed, so 0x80–0xFF are negative and are rejected along with
            // 0x01–0x08; only 0 and 0x09–0x7F pass. A rejected part is not appended at all.
            if (b < 0x09 && b != 0) {
                throw new MalformedDataException("control character in a line");
            }
        }
        this.text.write(part, 0, part.length);
    }

    @Override
    protected final String getText(boolean first) {
        String value = Utf8Strings.toString(this.text.toByteArray());
        int end = value.indexOf('\0');
        // Text after the first NUL is dropped, so "ab\0cd" reads as "ab".
        return end == -1 ? value : value.substring(0, end);
    }

    @Override
    public final byte[] toBytes() {
        return this.text.toByteArray();
    }
}
