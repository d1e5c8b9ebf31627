package unnamed;

/**
 * The binary header of the first version of the direct layer: 48 bytes
 * (session id, message id, offset, total size, size of the part, flags,
 * acknowledged id, acknowledged unique id, acknowledged size), followed by
 * the data of the part.
 */
public final class Message extends MessageFormat {

    public static final int HEADER_LENGTH = 48;

    private byte[] data;

    /** An empty header (a message of no session). */
    public Message() {
        this.dataStart = HEADER_LENGTH;
    }

    /** Reads the header at the start of the bytes; the data of the part follows it. */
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

    /** The handshake of a direct connection that asks for the given request. */
    public static Message create(Request request) {
        Message message = new Message();
        message.data = ByteStrings2.getBytes(String.valueOf(request));
        message.size = message.data.length;
        message.total = message.size;
        return message;
    }

    public final void setChannelId(int channelId) {
        this.sessionId = channelId;
    }

    /** A handshake part carries the flag of the nonce. */
    public final void setPriority(Priority priority) {
        this.setSegment(priority);
        if (priority == Priority.HANDSHAKE) {
            this.flags |= FLAG_HANDSHAKE;
        }
    }

    @Override
    public final int length() {
        return HEADER_LENGTH;
    }

    /** The header, followed by the data of the part when it has its own. */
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
