/*
 * A message made of a fixed 48-byte little-endian header and optional data bytes. One constructor
 * decodes a received header, create wraps a request's text as the data, and getBytes serializes
 * the header and data back into one array using the MessageFormat helpers.
 */
package unnamed;

public final class Message extends MessageFormat {

    /**
     * Header layout by byte offset: 0 session, 4 id, 8 offset, 16 total, 24 size, 28 flags, 32 ack
     * id, 36 ack uid, 40 ack size.
     */
    public static final int HEADER_LENGTH = 48;

    private byte[] data;

    public Message() {
        this.dataStart = HEADER_LENGTH;
    }

    /**
     * bytes must hold at least 48 bytes, or readLong at offset 40 throws
     * ArrayIndexOutOfBoundsException. Bytes after the header are only counted in dataLength; data
     * stays null, so getBytes writes the header alone.
     */
    public Message(byte[] bytes) {
        this.sessionId = readInt(bytes, 0);
        this.identifier = readInt(bytes, 4);
        this.offset = readLong(bytes, 8);
        this.total = readLong(bytes, 16);
        this.size = readInt(bytes, 24);
        this.flags = readInt(bytes, 28);
        this.ackId = readInt(bytes, 32);
        this.ackUid = readInt(bytes, 36);
        this.ackSize = readLong(bytes, 40);
        this.dataStart = HEADER_LENGTH;
        this.dataLength = Math.max(0, bytes.length - HEADER_LENGTH);
    }

    public static Message create(Request request) {
        Message message = new Message();
        // String.valueOf turns a null request into "null"; size and total both take the UTF-8 byte
        // length, and the offset stays 0.
        message.data = Utf8Strings.getBytes(String.valueOf(request));
        message.size = message.data.length;
        message.total = message.size;
        return message;
    }

    public final void setChannelId(int channelId) {
        this.sessionId = channelId;
    }

    public final void setPriority(Priority priority) {
        this.setSegment(priority);
        // Handshake priority also sets flag 0x100, which keeps a message with session 0 from
        // counting as cancelled.
        if (priority == Priority.HANDSHAKE) {
            this.flags |= FLAG_HANDSHAKE;
        }
    }

    @Override
    public final int length() {
        return HEADER_LENGTH;
    }

    @Override
    public final byte[] getBytes() {
        byte[] bytes = new byte[HEADER_LENGTH + (this.data == null ? 0 : this.data.length)];
        writeInt(bytes, 0, this.sessionId);
        writeInt(bytes, 4, this.identifier);
        writeLong(bytes, 8, this.offset);
        writeLong(bytes, 16, this.total);
        writeInt(bytes, 24, this.size);
        writeInt(bytes, 28, this.flags);
        writeInt(bytes, 32, this.ackId);
        writeInt(bytes, 36, this.ackUid);
        writeLong(bytes, 40, this.ackSize);
        if (this.data != null) {
            System.arraycopy(this.data, 0, bytes, HEADER_LENGTH, this.data.length);
        }
        return bytes;
    }
}
